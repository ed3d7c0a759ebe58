package com.quanoto

import androidx.lifecycle.Observer
import com.quanoto.calendar.CustomizedDayBinder
import com.quanoto.database.EventEntity
import org.threeten.bp.YearMonth
import java.util.concurrent.Executors

class EventsObserver(
    private val activity: MainActivity,
    private val month: YearMonth
) : Observer<List<EventEntity>> {
    override fun onChanged(events: List<EventEntity>?) {
        // The map is built off the main thread, on one thread so that lists are applied in the
        // order they arrive. A null list puts an empty map in place, as the UI may be reading the old one.
        BUILDER.execute {
            if (events != null) {
                activity.mDataMap = activity.buildMap(events)
            } else {
                activity.mDataMap = HashMap()
            }
            // Only the observed month is redrawn, then the current selection is reapplied.
            activity.runOnUiThread {
                (activity.mCalendarView?.dayBinder as CustomizedDayBinder)
                    .setDataMap(activity.mDataMap)
                activity.mCalendarView?.notifyMonthChanged(month)
                activity.selectDate(activity.mSelectedDate)
            }
        }
    }

    companion object {
        private val BUILDER = Executors.newSingleThreadExecutor()
    }
}
