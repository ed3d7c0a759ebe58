/*
 * Saves a newly submitted event on a background thread, first expanding it into its recurring
 * occurrences, then on the UI thread restarts alarm scheduling and offers an interstitial ad.
 */
package com.quanoto

import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.dialog.CreateEventDialog
import com.quanoto.sync.AlarmSchedulerService
import com.quanoto.util.AdmobHelper

class AddEventDialogListener(private val activity: MainActivity) : CreateEventDialog.OnClickListener {
    override fun onSubmit(event: EventEntity) {
        Thread {
            val events = EventEntity.getRecurringEventsFrom(event)
            // If any link in this chain is null, the insert is silently skipped, but the UI steps
            // below still run.
            DBHelper.getInstance(activity)?.db?.eventDAO()?.insertAll(events)
            activity.runOnUiThread {
                // This is posted from the same worker thread after the insert has returned.
                AlarmSchedulerService.startService(activity)
                AdmobHelper.getInstance(activity)?.showInterstitialAd(activity)
            }
        }.start()
    }
}
