/*
 * Declares all reads and writes on EVENT: replacing inserts, updates and deletes of given
 * entities, bulk deletes by kind of event, and lookups by date range, series or alarm time. The
 * LiveData queries run again when the table changes; the others block and are called off the main
 * thread. DBConverters stores dates as epoch days and times as fixed-width text, so SQL
 * comparisons follow calendar and clock order.
 */
package com.quanoto.database

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/** Room DAO of the EVENT table; EventDAO_Impl is its generated implementation. */
@Dao
interface EventDAO {
    /**
     * REPLACE overwrites the row with the same event_id. A null id gets a fresh one, which is
     * returned.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(event: EventEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(events: List<EventEntity>)

    @Delete
    fun deleteSingleEvent(event: EventEntity)

    @Update
    fun update(event: EventEntity)

    @Update
    fun updateAll(events: List<EventEntity>)

    @Query("DELETE FROM EVENT WHERE admin_event = 1")
    fun deleteAllAdminEvents()

    @Query("DELETE FROM EVENT WHERE repeat_event_id = :repeat_event_id")
    fun deleteAllRecurringEventsBy(repeat_event_id: String)

    /**
     * Imported rows carry a non-zero id. A NULL id does not satisfy != 0 in SQL, so such rows
     * stay.
     */
    @Query("DELETE FROM EVENT WHERE google_event_id != 0")
    fun deleteAllGoogleCalendarEvents()

    @Query("DELETE FROM EVENT WHERE birthday_event_id != 0")
    fun deleteAllGoogleBirthdayEvents()

    /**
     * Matches the same rows as deleteAllAdminEvents.
     */
    @Query("DELETE FROM EVENT WHERE admin_event == 1")
    fun deleteAllHolidays()

    @Query("SELECT * FROM EVENT ORDER BY start_date ASC, event_time ASC")
    fun getAll(): LiveData<List<EventEntity>>

    /**
     * Overlap with the half-open range [startDay, endDay): for startDay Mar 1 and endDay Apr 1, an
     * event from Feb 27 to Mar 2 is included, one ending Feb 29 is not, and rows with a NULL
     * end_date are never returned.
     */
    @Query("SELECT * FROM EVENT WHERE start_date < :endDay AND end_date >= :startDay ORDER BY start_date ASC, end_date ASC, event_time ASC")
    fun getAllForPeriod(startDay: LocalDate?, endDay: LocalDate?): LiveData<List<EventEntity>>

    /**
     * Together the four cases mean start_date <= day <= end_date, so every event that covers the
     * day is returned.
     */
    @Query("SELECT * FROM EVENT WHERE (start_date = :day and end_date = :day) OR (start_date = :day and end_date > :day) OR (start_date < :day and end_date = :day) OR (start_date < :day and end_date > :day) ORDER BY start_date ASC, alarm_time ASC, event_time ASC")
    fun getAllForTodaySync(day: LocalDate?): List<EventEntity>

    /**
     * Unlike getAllForPeriod, this returns only events lying wholly inside the range, with endDay
     * excluded.
     */
    @Query("SELECT * FROM EVENT WHERE start_date >= :startDay AND end_date < :endDay ORDER BY start_date ASC, alarm_time ASC, event_time ASC")
    fun getAllForPeriodSync(startDay: LocalDate?, endDay: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE is_user_event = 1 LIMIT 1")
    fun getUserEvent(): LiveData<List<EventEntity>>

    /**
     * Events whose alarm may still ring: one-day events today with a later alarm, events ending
     * today with a later alarm, events continuing past today whatever their alarm time, and all
     * later events. At most the first 30 by start date are returned.
     */
    @Query("SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND ((start_date = :day AND end_date = :day AND alarm_time > :time) OR (start_date > :day) OR (start_date < :day AND end_date = :day AND alarm_time > :time) OR (start_date = :day AND end_date > :day) OR (start_date < :day AND end_date > :day)) ORDER BY start_date ASC, end_date ASC, alarm_time ASC LIMIT 30")
    fun getNearestEvent(time: LocalTime?, day: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND (start_date <= :day AND end_date >= :day) ORDER BY start_date ASC, end_date ASC, alarm_time ASC")
    fun getNearestEvent2(day: LocalDate?): List<EventEntity>

    /**
     * Also includes events that started earlier but have not ended before the day.
     */
    @Query("SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND (start_date >= :day OR end_date >= :day) ORDER BY start_date ASC, end_date ASC, alarm_time ASC")
    fun getNextNearestEvent(day: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE is_user_event = 1 ORDER BY start_date ASC, event_time ASC")
    fun getAllUserEvents(): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE repeat_event_id = :repeat_event_id ORDER BY start_date ASC, event_time ASC, alarm_time ASC")
    fun getAllRecurringEventsBy(repeat_event_id: String): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE start_date = :startDay AND end_date = :endDay AND event_time = :time AND admin_event = 1")
    fun getSameHolidayFor(startDay: LocalDate?, endDay: LocalDate?, time: LocalTime?): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE event_id = :id LIMIT 1")
    fun getEventById(id: Long): List<EventEntity>

    /**
     * From the day on, this selects series members with a repeat position above 0, holidays, and
     * single events with position 0.
     */
    @Query("SELECT * FROM EVENT WHERE start_date >= :day AND ((repeat_event_id is NOT NULL AND alarm_repeat_position > 0) OR admin_event = 1 OR (repeat_event_id is NULL AND alarm_repeat_position = 0)) ORDER BY start_date ASC")
    fun getRemindEvents(day: LocalDate?): List<EventEntity>

    @Query("SELECT * FROM EVENT WHERE alarm_time IS NOT NULL AND start_date = :day AND alarm_time = :alarm_time ORDER BY start_date ASC, end_date ASC, alarm_time ASC")
    fun getEventBy(day: LocalDate?, alarm_time: LocalTime?): List<EventEntity>

    /**
     * The day's events that have no alarm, including those that only span across it.
     */
    @Query("SELECT * FROM EVENT WHERE alarm_time IS NULL AND (start_date <= :day AND end_date >= :day) ORDER BY start_date ASC, end_date ASC, event_time ASC")
    fun getNearestNoAlarmEvents(day: LocalDate?): List<EventEntity>
}
