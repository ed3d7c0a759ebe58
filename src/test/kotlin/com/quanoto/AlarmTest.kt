/*
 * Robolectric tests of the alarm path. Saving an event with an alarm starts AlarmSchedulerService,
 * which sets an AlarmManager alarm for the next due event. When that alarm fires, the notification
 * service posts the notification and starts the scheduler again. Robolectric does not run started
 * services by itself, so runScheduler takes the recorded start request, builds the service, and
 * waits until the service stops itself.
 */
package com.quanoto

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.quanoto.TestSupport.app
import com.quanoto.TestSupport.dao
import com.quanoto.database.EventEntity
import com.quanoto.sync.AlarmSchedulerService
import com.quanoto.util.AlarmNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId

@RunWith(RobolectricTestRunner::class)
class AlarmTest {
    /**
     * This is a getter rather than a stored value, so the AlarmManager shadow is looked up on each
     * use instead of once when the test class is built.
     */
    private val alarms get() = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager)

    @Before
    fun setUp() = TestSupport.resetProcess()

    /** Runs the scheduler as Android would for the app's startService call, until it stops. */
    private fun runScheduler() {
        // nextStartedService removes the request from the queue, so each call consumes one
        // startService call; the assert fails if any other service was started first.
        val started = shadowOf(app).nextStartedService
        assertEquals(AlarmSchedulerService::class.java.name, started.component!!.className)
        val service = Robolectric.buildService(AlarmSchedulerService::class.java, started).create().get()
        // The start command is delivered by hand with startId 1; the wait below ends once the
        // service reports that it stopped itself.
        service.onStartCommand(started, 0, 1)
        TestSupport.waitFor("the scheduler to stop") { shadowOf(service).isStoppedBySelf }
    }

    @Test
    fun savingAnEventWithAnAlarmSetsTheAlarmForItsDayAndTime() {
        val activity = TestSupport.startMain().get()
        val tomorrow = LocalDate.now().plusDays(1)
        activity.selectDate(tomorrow)
        val dialog = TestSupport.openNewEventDialog(activity)
        dialog.findViewById<EditText>(R.id.etEventName).setText("Dentist")
        dialog.findViewById<CheckBox>(R.id.cbSetAlarm).isChecked = true
        dialog.findViewById<View>(R.id.btnOK).performClick()
        // The start request may appear some time after the click, so the test polls for it; peek
        // leaves the request queued for runScheduler to consume.
        TestSupport.waitFor("the scheduler to be started") {
            shadowOf(app).peekNextStartedService()?.component?.className == AlarmSchedulerService::class.java.name
        }
        runScheduler()
        val event = dao { it.getAllUserEvents() }.single()
        val alarm = alarms.peekNextScheduledAlarm()!!
        // The expected trigger is tomorrow's date at the stored alarm time, in the device zone, as
        // epoch milliseconds. The alarm time the dialog wrote is read back from the database
        // rather than assumed.
        assertEquals(tomorrow.atTime(event.alarm_time!!).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(),
            alarm.triggerAtTime)
        // The PendingIntent's saved intent shows what will fire: the notification service,
        // carrying the event title in its extras.
        val intent = shadowOf(alarm.operation).savedIntent
        assertEquals(AlarmNotificationService::class.java.name, intent.component!!.className)
        assertEquals("Dentist", intent.getStringExtra("extraEventTitle"))
    }

    @Test
    fun noAlarmAhead_nothingIsSet() {
        val yesterday = LocalDate.now().minusDays(1)
        dao {
            // An event dated yesterday leaves nothing ahead to schedule.
            it.insert(EventEntity.getUserManualEventFrom("Past", yesterday, yesterday, LocalTime.NOON, LocalTime.NOON, 0, null, null))
        }
        // No dialog starts the scheduler here, so it is started directly, and runScheduler then
        // consumes that request.
        AlarmSchedulerService.startService(app)
        runScheduler()
        assertNull(alarms.peekNextScheduledAlarm())
    }

    // From Android 8 on the notification's sound is its channel's, which the service makes silent
    // for every event; the sound the service picks per event shows only before that.
    @Test
    fun notificationSaysTodayAndTitle_andSchedulesTheNextAlarm() {
        val intent = Intent(app, AlarmNotificationService::class.java).putExtra("extraEventTitle", "Dentist")
            .putExtra("extraIsHolidayEvent", false).putExtra("extraIsImportedEvent", false)
        Robolectric.buildService(AlarmNotificationService::class.java, intent).create().startCommand(0, 1)
        val posted = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager).allNotifications
        // Only EXTRA_TEXT is compared: it is the localized "today" string, a space, and the title
        // passed in the intent.
        assertEquals(listOf(app.getString(R.string.today) + " Dentist"), posted.map { it.extras.getString(Notification.EXTRA_TEXT) })
        // Posting the notification also starts the scheduler again, so the following alarm gets
        // set.
        assertEquals(AlarmSchedulerService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }
}
