/*
 * Once the delete dialog is confirmed, this removes either the event being edited in the
 * activity's list or every occurrence that shares its repeat id. The work runs on a background
 * thread, and alarm scheduling then restarts on the UI thread.
 */
package com.quanoto

import com.quanoto.database.DBHelper
import com.quanoto.sync.AlarmSchedulerService
import com.quanoto.dialog.DeleteEventDialog

class ConfirmDeleteListener(private val activity: MainActivity) : DeleteEventDialog.OnClickListener {
    override fun onSubmit(deleteAll: Boolean) {
        Thread {
            // The position is read from the activity's state when the thread runs. A value of -1
            // means no event is being edited, so nothing is deleted.
            if (activity.mAdapter != null && activity.mEditEventPosition > -1) {
                activity.mAdapter?.getEvent(activity.mEditEventPosition)?.let {
                    if (deleteAll) {
                        val repeatEventId = it.repeat_event_id
                        // With deleteAll set and no repeat id, nothing is deleted, and the
                        // single-event branch is not used as a fallback.
                        if (repeatEventId != null) {
                            DBHelper.getInstance(activity)?.db?.eventDAO()
                                ?.deleteAllRecurringEventsBy(repeatEventId)
                        }
                    } else {
                        DBHelper.getInstance(activity)?.db?.eventDAO()
                            ?.deleteSingleEvent(it)
                    }
                }
            }
            // This runs whether or not a delete happened.
            activity.runOnUiThread { AlarmSchedulerService.startService(activity) }
        }.start()
    }
}
