package com.quanoto.database

import androidx.room.TypeConverter
import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Dates are stored as epoch days, times as fixed-width text (so text order is clock order) and
 * weekdays by name. Null stays null both ways.
 */
class DBConverters {
    @TypeConverter
    fun timestampFromLocalDate(date: LocalDate?): Long? = date?.toEpochDay()

    @TypeConverter
    fun localDateFromTimestamp(value: Long?): LocalDate? = value?.let { LocalDate.ofEpochDay(it) }

    @TypeConverter
    fun timestampFromLocalTime(time: LocalTime?): String? = time?.format(TIME_FORMAT)

    @TypeConverter
    fun localTimeFromTimestamp(value: String?): LocalTime? = value?.let { LocalTime.parse(it, TIME_FORMAT) }

    @TypeConverter
    fun dayNameFromDayOfWeek(day: DayOfWeek?): String? = day?.name

    @TypeConverter
    fun dayFromDayOfWeek(name: String?): DayOfWeek? = name?.let { DayOfWeek.valueOf(it) }

    companion object {
        private val TIME_FORMAT = DateTimeFormatter.ofPattern("HH:mm:ss.nnnnnnnnn")
    }
}
