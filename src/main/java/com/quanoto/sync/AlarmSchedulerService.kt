/*
 * Keeps one alarm set for the soonest upcoming alarm time among the stored events. Each start runs
 * scheduleNextAlarm on a new thread because it queries the database, then stops that start.
 * getNearestEvent supplies the candidates, nextAlarmOf gives each one's next ringing time, and the
 * earliest wins. The same request code and target are used every time, so a new schedule replaces
 * the earlier one, and with no candidate the existing alarm is cancelled.
 */
package com.quanoto.sync

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.IBinder
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.util.AlarmNotificationService
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId

/**
 * Sets the one pending alarm to the nearest alarm time among the stored events, or cancels it when
 * none lies ahead, then stops.
 */
class AlarmSchedulerService : Service() {

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Thread {
            scheduleNextAlarm(this)
            // stopSelf(startId) stops the service only if no newer start has arrived in the
            // meantime.
            stopSelf(startId)
        }.start()
        // A killed service is not restarted; the next start schedules again.
        return START_NOT_STICKY
    }

    companion object {
        private const val REQUEST_CODE = 1001

        fun startService(context: Context) {
            context.startService(Intent(context, AlarmSchedulerService::class.java))
        }

        private fun scheduleNextAlarm(context: Context) {
            val now = LocalDateTime.now()
            val events = DBHelper.getInstance(context)?.db?.eventDAO()
                ?.getNearestEvent(now.toLocalTime(), now.toLocalDate()) ?: emptyList()
            // For example, at 17:00 with alarms at 18:00 today and 07:30 tomorrow, the 18:00 alarm
            // is chosen.
            val next = events.mapNotNull { event -> nextAlarmOf(event, now)?.let { Pair(it, event) } }
                .minByOrNull { it.first }
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
            if (next == null) {
                // FLAG_NO_CREATE returns the existing pending intent or null. Intent matching
                // ignores extras, so this bare intent finds the alarm's intent, and cancel runs
                // only when one exists.
                pendingIntent(context, Intent(context, AlarmNotificationService::class.java),
                    PendingIntent.FLAG_NO_CREATE)?.let { alarmManager.cancel(it) }
                return
            }
            val event = next.second
            val intent = Intent(context, AlarmNotificationService::class.java)
                .putExtra("extraEventTitle", event.title)
                .putExtra("extraIsHolidayEvent", event.isHolidayEvent)
                .putExtra("extraIsImportedEvent", event.isGoogleEvent || event.isBirthdayEvent)
            // FLAG_UPDATE_CURRENT creates the pending intent or refreshes its extras, so the
            // result is not null.
            val pending = pendingIntent(context, intent, PendingIntent.FLAG_UPDATE_CURRENT)!!
            val triggerAt = next.first.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
            // From Android 6, setAndAllowWhileIdle lets the alarm fire in Doze, which plain set
            // does not.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerAt, pending)
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAt, pending)
            }
        }

        // The notification service runs in the foreground from Android 8 on.
        private fun pendingIntent(context: Context, intent: Intent, flags: Int): PendingIntent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                /**
                 * Both creation and lookup go through here with FLAG_IMMUTABLE, so they build the
                 * same kind of pending intent and the lookup can find it.
                 */
                PendingIntent.getForegroundService(context, REQUEST_CODE, intent, flags or PendingIntent.FLAG_IMMUTABLE)
            else PendingIntent.getService(context, REQUEST_CODE, intent, flags or PendingIntent.FLAG_IMMUTABLE)

        /** The event's next alarm after now: on its start day, or on the next of its days. */
        private fun nextAlarmOf(event: EventEntity, now: LocalDateTime): LocalDateTime? {
            val alarmTime = event.alarm_time ?: return null
            val start = event.start_date ?: return null
            val end = event.end_date ?: start
            // The search starts at the later of the start date and today.
            var day: LocalDate = if (start.isAfter(now.toLocalDate())) start else now.toLocalDate()
            // For example, at Mar 10 09:00 an event from Mar 8 to Mar 12 with an 08:00 alarm has
            // passed today's alarm and moves to Mar 11 08:00; had it ended Mar 10, the result
            // would be null.
            if (!day.atTime(alarmTime).isAfter(now)) day = day.plusDays(1)
            return if (day.isAfter(end)) null else day.atTime(alarmTime)
        }
    }
}
