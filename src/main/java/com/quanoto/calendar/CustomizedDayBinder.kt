/*
 * Draws each day cell of the month view and turns taps on the shown month's days into date
 * selections. bind reads selectedDate and the map given to setDataMap at draw time, so after
 * either changes the month has to be redrawn, as MainActivity does with notifyMonthChanged. Each
 * container keeps the day it was last bound to. Its click listener is set only once, so a tap
 * always reports the cell's current day.
 */
package com.quanoto.calendar

import android.graphics.Typeface
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.quanoto.R
import com.quanoto.database.EventEntity
import monthview.CalendarDay
import monthview.DayBinder
import monthview.ViewContainer
import org.threeten.bp.LocalDate

/**
 * Binds a day cell of the month view: its number, a mark when it has events, the selected day
 * highlighted and today in bold. A tap on a day of the month reports it.
 */
class CustomizedDayBinder(private val onDayClick: (LocalDate) -> Unit) :
    DayBinder<CustomizedDayBinder.DayViewContainer> {

    private var mDataMap: Map<LocalDate, List<EventEntity>>? = null
    var selectedDate: LocalDate? = null

    fun setDataMap(dataMap: Map<LocalDate, List<EventEntity>>?) {
        mDataMap = dataMap
    }

    override fun create(view: View): DayViewContainer = DayViewContainer(view)

    /**
     * Cells are reused across days, so every property is set on each bind and nothing from the
     * previous day remains.
     */
    override fun bind(container: DayViewContainer, day: CalendarDay) {
        container.day = day
        val context = container.view.context
        container.tvDay.text = day.date.dayOfMonth.toString()
        container.tvDay.setTypeface(null, if (day.date == LocalDate.now()) Typeface.BOLD else Typeface.NORMAL)
        container.tvDay.setTextColor(ContextCompat.getColor(context,
            if (day.isInMonth) R.color.black else R.color.grey))
        container.view.setBackgroundColor(ContextCompat.getColor(context,
            if (day.isInMonth && day.date == selectedDate) R.color.selectedDay else R.color.transparent))
        // Days outside the shown month never get a mark, even when they have events, and a null
        // map shows no marks at all.
        val hasEvents = day.isInMonth && !mDataMap?.get(day.date).isNullOrEmpty()
        container.vEventMark.visibility = if (hasEvents) View.VISIBLE else View.INVISIBLE
    }

    inner class DayViewContainer(view: View) : ViewContainer(view) {
        val tvDay: TextView = view.findViewById(R.id.calendarDayText)
        val vEventMark: View = view.findViewById(R.id.calendarDayMark)
        /**
         * Set by bind. Before the first bind it is null, and a tap then does nothing.
         */
        var day: CalendarDay? = null

        init {
            view.setOnClickListener {
                // Taps on the neighbouring months' days that fill the grid are ignored.
                day?.takeIf { it.isInMonth }?.let { onDayClick(it.date) }
            }
        }
    }
}
