package com.quanoto.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.quanoto.web.EventGsonModel
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeParseException
import org.threeten.bp.temporal.ChronoUnit
import java.util.UUID

/**
 * One row of the EVENT table. The constructor order is the one EventDAO_Impl uses.
 */
@Entity(tableName = "EVENT")
data class EventEntity(
    @PrimaryKey(autoGenerate = true) var event_id: Long?,
    var title: String?,
    var start_date: LocalDate?,
    var end_date: LocalDate?,
    var admin_event: Boolean,
    var event_time: LocalTime?,
    var alarm_time: LocalTime?,
    var alarm_repeat_position: Int,
    var google_event_id: Int?,
    var google_reminder_id: Int?,
    var birthday_event_id: Int?,
    var birthday_reminder_id: Int?,
    var is_original_event: Boolean,
    var repeat_event_id: String?,
    var is_user_event: Boolean,
    var biWeeklyFirstDay: DayOfWeek?,
    var biWeeklySecondDay: DayOfWeek?
) {
    val isUserEvent: Boolean get() = is_user_event
    val isAlarmSet: Boolean get() = alarm_time != null
    val isGoogleEvent: Boolean get() = (google_event_id ?: 0) != 0
    val isBirthdayEvent: Boolean get() = (birthday_event_id ?: 0) != 0
    // Holidays are the admin events fetched from the web API.
    val isHolidayEvent: Boolean get() = admin_event

    companion object {
        // Repeat positions, in the order of alarm_repeat_arrays.
        const val REPEAT_NONE = 0
        const val REPEAT_DAILY = 1
        const val REPEAT_WEEKLY = 2
        const val REPEAT_TWO_WEEKDAYS = 3
        const val REPEAT_MONTHLY = 4
        const val REPEAT_YEARLY = 5
        // Occurrences of a repeating event are stored up to this many years after its start.
        const val RECURRING_HORIZON_YEARS = 2L

        fun getUserManualEventFrom(
            title: String, start: LocalDate?, end: LocalDate?, time: LocalTime?,
            alarmTime: LocalTime?, alarmPeriod: Int, firstDay: DayOfWeek?, secondDay: DayOfWeek?
        ): EventEntity {
            val repeatId = if (alarmPeriod != REPEAT_NONE) UUID.randomUUID().toString() else null
            return EventEntity(null, title, start, end, false, time, alarmTime, alarmPeriod,
                null, null, null, null, true, repeatId, true, firstDay, secondDay)
        }

        /**
         * The event itself when it does not repeat, else each occurrence from its start date up
         * to the horizon; only the first is marked as the original.
         */
        fun getRecurringEventsFrom(event: EventEntity): List<EventEntity> {
            val start = event.start_date
            if (event.alarm_repeat_position == REPEAT_NONE || start == null) return listOf(event)
            val length = ChronoUnit.DAYS.between(start, event.end_date ?: start)
            val horizon = start.plusYears(RECURRING_HORIZON_YEARS)
            val dates = ArrayList<LocalDate>()
            var i = 0L
            while (true) {
                val date = when (event.alarm_repeat_position) {
                    REPEAT_DAILY, REPEAT_TWO_WEEKDAYS -> start.plusDays(i)
                    REPEAT_WEEKLY -> start.plusWeeks(i)
                    REPEAT_MONTHLY -> start.plusMonths(i)
                    else -> start.plusYears(i)
                }
                if (date.isAfter(horizon)) break
                if (event.alarm_repeat_position != REPEAT_TWO_WEEKDAYS
                    || date.dayOfWeek == event.biWeeklyFirstDay || date.dayOfWeek == event.biWeeklySecondDay) {
                    dates.add(date)
                }
                i++
            }
            return dates.mapIndexed { index, date ->
                event.copy(event_id = null, start_date = date, end_date = date.plusDays(length),
                    is_original_event = index == 0)
            }
        }

        /** A holiday from the web API, or null without a title or a date that parses. */
        fun from(model: EventGsonModel): EventEntity? {
            val title = model.title
            if (title.isNullOrBlank()) return null
            val date = try {
                LocalDate.parse(model.date ?: return null)
            } catch (e: DateTimeParseException) {
                return null
            }
            return EventEntity(null, title, date, date, true, LocalTime.MIDNIGHT, LocalTime.MIDNIGHT,
                REPEAT_NONE, null, null, null, null, true, null, false, null, null)
        }
    }
}
