/*
 * Turns a text title into a one-off event stamped with the current date and time, and stores it. A
 * second later it asks the activity to select today's date on the main thread.
 */
package com.quanoto

import android.os.Handler
import android.os.Looper
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime

class AddNoteAsTextRunnable(private val activity: MainActivity,
                            private val title: String) : Runnable {
    override fun run() {
        val now = LocalDateTime.now()
        val date = now.toLocalDate()
        // The start and end dates are both today, and REPEAT_NONE keeps this to a single
        // occurrence.
        val event = EventEntity.getUserManualEventFrom(
            title,
            date,
            date,
            now.toLocalTime(),
            null,
            EventEntity.REPEAT_NONE,
            null,
            null
        )
        DBHelper.getInstance(activity)?.db?.eventDAO()?.insert(event)
        // LocalDate.now() is read when the delayed block fires, not when the event was saved, so
        // near midnight the two dates can differ.
        Handler(
            Looper.getMainLooper()
        ).postDelayed({ activity.selectDate(LocalDate.now()) }, 1000)
    }
}
