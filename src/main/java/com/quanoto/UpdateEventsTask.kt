/*
 * Applies an edit by deleting and reinserting. When all is unset, only this occurrence is
 * replaced. When all is set, the whole recurring series is regenerated from the edited event.
 * Alarms are then rescheduled on the UI thread.
 */
package com.quanoto

import android.util.Log
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.sync.AlarmSchedulerService

class UpdateEventsTask(private val activity: MainActivity,
    private val all: Boolean,
    private val event: EventEntity) : Runnable {
    override fun run() {
        val eventDAO = DBHelper.getInstance(activity)?.db?.eventDAO()
        if (!all) {
            eventDAO?.deleteSingleEvent(event)
            // The passed event is changed in place, with its id cleared before it is reinserted.
            event.event_id = null
            eventDAO?.insert(event)
        } else {
            // With all set but no repeat id, nothing is deleted or inserted, yet alarms are still
            // rescheduled.
            if (event.repeat_event_id != null) {
                eventDAO?.deleteAllRecurringEventsBy(event.repeat_event_id!!)
                event.event_id = null
                // The series is rebuilt from the edited event itself, so its fields become the
                // pattern for every occurrence.
                eventDAO?.insertAll(EventEntity.getRecurringEventsFrom(event))
            }
        }
        Log.d("threads", "events were updated")
        activity.runOnUiThread {
            Log.d("threads", "scheduling alarms on UI thread...")
            AlarmSchedulerService.startService(activity)
        }
    }
}
