/*
 * Round-trips EventEntity rows through the DAO that DBHelper exposes. It checks the query rules
 * the app relies on: overlap with a period, order by time within a day, and alarms still ahead. It
 * also checks deletion of a series by repeat id, and the dates getRecurringEventsFrom produces for
 * each repeat position. The event helper builds a user event with defaults, so each test sets only
 * the fields it checks.
 */
package com.quanoto

import androidx.lifecycle.Observer
import com.quanoto.TestSupport.dao
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.web.EventGsonModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/** The events database through DBHelper, as the app uses it. */
@RunWith(RobolectricTestRunner::class)
class DatabaseTest {
    /**
     * A fixed day keeps every expected date independent of when the tests run.
     */
    private val day = LocalDate.of(2027, 3, 10)

    @Before
    fun setUp() = TestSupport.resetProcess()

    /**
     * Arguments are passed by position in the order of EventEntity's constructor. The defaults
     * give a one-day event at noon with no alarm and repeat position 0, which
     * getRecurringEventsFrom expands to the start date alone.
     */
    private fun event(title: String, start: LocalDate, end: LocalDate = start, time: LocalTime? = LocalTime.NOON,
                      alarm: LocalTime? = null, position: Int = 0, repeatId: String? = null) =
        EventEntity(null, title, start, end, false, time, alarm, position, null, null, null, null, true, repeatId, true, null, null)

    @Test
    fun everyColumnComesBackAsWritten() {
        // Every nullable column is filled and the time carries nanoseconds, so a column that is
        // dropped or truncated when stored makes the comparison fail.
        val written = EventEntity(null, "All columns", day, day.plusDays(2), true, LocalTime.of(9, 5, 7, 123456789),
            LocalTime.of(8, 30), 3, 11, 12, 13, 14, false, "series-1", false, DayOfWeek.MONDAY, DayOfWeek.THURSDAY)
        val id = dao { it.insert(written) }
        // The database adds only the id, and copy puts it in, so data class equality compares
        // every other field.
        assertEquals(listOf(written.copy(event_id = id)), dao { it.getEventById(id) })
    }

    @Test
    fun periodAndDayQueriesKeepTheRowsTheirCommentsSay() {
        val end = day.plusDays(100)
        // The rows sit on the period's edges. One ending on the first day is kept, while one
        // starting on the end date is not. So the start bound is inclusive and the end bound
        // exclusive, and a row ending the day before the period is left out.
        dao {
            it.insertAll(listOf(event("overlaps", day.plusDays(50), day.plusDays(150)),
                event("ends on start", day.minusDays(50), day), event("last day", day.plusDays(99)),
                event("starts on end", end, end.plusDays(10)), event("ends before", day.minusDays(50), day.minusDays(1)),
                event("at ten", day, time = LocalTime.of(10, 0)), event("at nine", day, time = LocalTime.of(9, 0))))
        }
        // getAllForPeriod returns LiveData, so it is observed until its first value arrives, and
        // the observer is then removed.
        val period = DBHelper.getInstance(TestSupport.app)!!.db.eventDAO().getAllForPeriod(day, end)
        var titles: List<String?>? = null
        val observer = Observer<List<EventEntity>> { list -> titles = list.map { it.title } }
        period.observeForever(observer)
        TestSupport.waitFor("the period's events") { titles != null }
        period.removeObserver(observer)
        assertEquals(setOf("overlaps", "ends on start", "last day", "at ten", "at nine"), titles!!.toSet())
        // Times are stored as text: their order must be the clock's.
        assertEquals(listOf("ends on start", "at nine", "at ten"), dao { it.getAllForTodaySync(day) }.map { it.title })
    }

    @Test
    fun nearestEventSkipsAlarmsThatArePast() {
        dao {
            it.insertAll(listOf(event("past", day, alarm = LocalTime.of(8, 0)), event("due", day, alarm = LocalTime.of(18, 0)),
                event("no alarm", day), event("tomorrow", day.plusDays(1), alarm = LocalTime.of(7, 0))))
        }
        // At 9:00 the 8:00 alarm is past and one event has no alarm, so only today's 18:00 alarm
        // and tomorrow's 7:00 alarm remain, in that order.
        assertEquals(listOf("due", "tomorrow"), dao { it.getNearestEvent(LocalTime.of(9, 0), day) }.map { it.title })
    }

    @Test
    fun seriesIsDeletedByItsRepeatId() {
        dao {
            // Two weekly series and a single event share one day, so the deletion has to go by
            // repeat id, not by date or title.
            it.insertAll(EventEntity.getRecurringEventsFrom(event("gym", day, position = 2, repeatId = "a")) +
                EventEntity.getRecurringEventsFrom(event("yoga", day, position = 2, repeatId = "b")) + event("once", day))
            it.deleteAllRecurringEventsBy("a")
        }
        val left = dao { it.getAllUserEvents() }.map { it.title }.toSet()
        assertEquals(setOf("yoga", "once"), left)
    }

    @Test
    fun occurrencesFallOnTheDaysOfEachRepeatPosition() {
        val start = LocalDate.of(2026, 1, 31) // a Saturday at the end of a month
        // Builds the series for a repeat position, with the two optional weekdays, and keeps only
        // the start dates.
        fun dates(position: Int, first: DayOfWeek? = null, second: DayOfWeek? = null) =
            EventEntity.getRecurringEventsFrom(event("e", start, position = position, repeatId = "r")
                .copy(biWeeklyFirstDay = first, biWeeklySecondDay = second)).map { it.start_date }
        assertEquals(listOf(start), dates(0))
        assertEquals(listOf(start, start.plusDays(1)), dates(1).take(2))
        assertEquals(listOf(start, start.plusDays(7)), dates(2).take(2))
        // With Monday and Thursday chosen, the Saturday start is not an occurrence; the series
        // begins on the next Monday, then that Thursday, then the following Monday.
        assertEquals(listOf(LocalDate.of(2026, 2, 2), LocalDate.of(2026, 2, 5), LocalDate.of(2026, 2, 9)),
            dates(3, DayOfWeek.MONDAY, DayOfWeek.THURSDAY).take(3))
        // Monthly occurrences after a start on day 31 fall on the last day of shorter months and
        // do not drift: the third occurrence is on day 31 again.
        assertEquals(listOf(start, LocalDate.of(2026, 2, 28), LocalDate.of(2026, 3, 31)), dates(4).take(3))
        // Position 5 produces exactly three occurrences, one year apart; the whole list is
        // compared, not just its head.
        assertEquals(listOf(start, LocalDate.of(2027, 1, 31), LocalDate.of(2028, 1, 31)), dates(5))
        val weekly = EventEntity.getRecurringEventsFrom(event("e", start, position = 2, repeatId = "r"))
        assertTrue(weekly.first().is_original_event)
        assertEquals(1, weekly.count { it.is_original_event })
        assertTrue(weekly.all { it.repeat_event_id == "r" && it.event_id == null })
    }

    @Test
    fun fromMakesAHolidayOnlyOfATitleAndADate() {
        // A null date, a date not in ISO form, or a null title each give null rather than a
        // partial row.
        assertNull(EventEntity.from(EventGsonModel("New Year", null)))
        assertNull(EventEntity.from(EventGsonModel("New Year", "01.01.2027")))
        assertNull(EventEntity.from(EventGsonModel(null, "2027-01-01")))
        val holiday = EventEntity.from(EventGsonModel("New Year", "2027-01-01"))!!
        assertTrue(holiday.isHolidayEvent && !holiday.isUserEvent)
        // The end date equals the given date, which makes the holiday one day long.
        assertEquals(LocalDate.of(2027, 1, 1), holiday.end_date)
    }
}
