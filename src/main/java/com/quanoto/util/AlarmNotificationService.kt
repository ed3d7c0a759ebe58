/*
 * Posts a one-time event alert. It reads the event title and two flags from intent extras, posts a
 * notification that opens LaunchActivity, then asks AlarmSchedulerService to schedule again and
 * stops itself. On Android O and later it runs in the foreground while it builds the alert. A
 * missing intent or missing extras only log an error, but rescheduling and stopSelf still run.
 */
package com.quanoto.util

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import android.os.IBinder
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.quanoto.LaunchActivity
import com.quanoto.R
import com.quanoto.sync.AlarmSchedulerService

class AlarmNotificationService : Service() {

    companion object {
        const val TAG = "AlarmNotifService"
    }

    override fun onBind(intent: Intent?): IBinder? {
        TODO("not implemented")
    }

    /**
     * The work runs synchronously in this call, and START_NOT_STICKY keeps the system from
     * restarting the service if it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        onHandleIntent(intent)
        return START_NOT_STICKY
    }

    private fun onHandleIntent(intent: Intent?) {
        if (intent != null) {
            // All three extras must be present; the title inside may still be null, and then the
            // app name is used.
            if (intent.hasExtra("extraEventTitle")
                && intent.hasExtra("extraIsHolidayEvent")
                && intent.hasExtra("extraIsImportedEvent")) {
                val title = intent.getStringExtra("extraEventTitle") ?: getString(R.string.app_name)
                // Example: the title "Payday" gives the text of R.string.today, a space, then
                // "Payday".
                val finalMsg = getString(R.string.today) + " " + title
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Entered before the alert is built so the service is in the foreground on O
                    // and later; the foreground notification shows the same text.
                    startForeground(776, getForegroundNotification(finalMsg))
                }
                val bIsHoliday = intent.getBooleanExtra("extraIsHolidayEvent", false)
                val bIsImportedEvent = intent.getBooleanExtra("extraIsImportedEvent", false)
                //------------- Created notification to show
                val showIntent = Intent(this, LaunchActivity::class.java)
                // Brings an existing LaunchActivity to the top instead of stacking a new one.
                showIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                // Request code 0 with FLAG_UPDATE_CURRENT means every alert reuses one
                // PendingIntent.
                val pendingIntentShow = PendingIntent.getActivity(this, 0, showIntent, PendingIntent.FLAG_UPDATE_CURRENT)
                val notificationManagerCompat = NotificationManagerCompat.from(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    val notificationChannel = NotificationChannel("NOTIFICATION_CONSTANTS_CHANNEL_ID", "Calendar notifications", NotificationManager.IMPORTANCE_HIGH)
                    // The channel has no sound, and on O and later the channel's setting wins over
                    // the builder's setSound below.
                    notificationChannel.setSound(null, null)
                    notificationManagerCompat.createNotificationChannel(notificationChannel)
                }
                val sound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
                var notificationBuilder = NotificationCompat.Builder(this, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
                        .setLargeIcon(getIconBitmap())
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText(finalMsg)
                        .setSmallIcon(R.drawable.forex_metatrader)
                        .setCategory(NotificationCompat.CATEGORY_ALARM)
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setOnlyAlertOnce(true)
                        .setStyle(NotificationCompat.BigTextStyle()
                                .bigText(finalMsg))
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntentShow)
                // Sound is added only for events that are neither holiday nor imported, and only
                // when the device has a default notification sound.
                if (sound != null && !bIsHoliday && !bIsImportedEvent) {
                    notificationBuilder = notificationBuilder.setSound(sound)
                }

                val notification: Notification? = notificationBuilder.build()
                notification?.let {
                    notificationManagerCompat.notify(NotificationID.getID(), it)
                }
                AlarmSchedulerService.startService(this)
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    // Passing true removes the foreground notification, while the alert posted
                    // under its own id stays.
                    stopForeground(true)
                }
            } else {
                Log.e(TAG, "No required extras")
            }
        } else {
            Log.e(TAG, "Intent is missing")
        }
        AlarmSchedulerService.startService(this)
        stopSelf()
    }

    /**
     * A small notification used for startForeground; creating the channel again with the same id
     * does not make a second channel.
     */
    private fun getForegroundNotification(sText: String): Notification {
        val notificationManagerCompat = NotificationManagerCompat.from(this)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel("NOTIFICATION_CONSTANTS_CHANNEL_ID", "Calendar notifications", NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.setSound(null, null)
            notificationManagerCompat.createNotificationChannel(notificationChannel)
        }
        return NotificationCompat.Builder(this, "NOTIFICATION_CONSTANTS_CHANNEL_ID")
                .setContentTitle(getString(R.string.app_name))
                .setContentText(sText)
                .setSmallIcon(R.drawable.forex_metatrader)
                .build()
    }

    /**
     * Decodes the app drawable again for each alert's large icon.
     */
    private fun getIconBitmap(): Bitmap {
        return BitmapFactory.decodeResource(resources, R.drawable.forex_metatrader)
    }
}
