package com.quanoto.util

import android.content.Context
import com.quanoto.database.EventEntity
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

object FormatUtils {
    /** The time in the 12/24h format of the settings, or "" for no time. */
    fun getFormattedTime(time: LocalTime?, context: Context?): String =
        time?.format(DateTimeFormatter.ofPattern(CustomizationHelper.getTimeFormat(context))) ?: ""

    /** "start - end time"; one date for a one-day event, and no time for a holiday. */
    fun getDateTimeTextFor(event: EventEntity, datePattern: String, context: Context?): String {
        val formatter = DateTimeFormatter.ofPattern(datePattern)
        var text = event.start_date?.format(formatter) ?: ""
        val endDate = event.end_date
        if (endDate != null && endDate != event.start_date) {
            text += " - " + endDate.format(formatter)
        }
        return if (event.isHolidayEvent || event.event_time == null) text
        else text + " " + getFormattedTime(event.event_time, context)
    }
}
