/*
 * Robolectric tests of the main screen. They cover the calendar's day marks, the selected day's
 * event list and its row buttons, and the month picker, also across a recreate. They also cover
 * text shared into the app, sharing an event out, and the exit dialog on back. Events are stored
 * on a worker thread through TestSupport.dao before MainActivity starts. Each check then waits in
 * TestSupport.waitFor until the looper has delivered the loaded data to the adapter or the views.
 */
package com.quanoto

import android.content.Intent
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.TestSupport.app
import com.quanoto.TestSupport.dao
import com.quanoto.database.EventEntity
import com.quanoto.dialog.ExitDialog
import com.quanoto.dialog.MonthPickerDialog
import com.quanoto.web.EventGsonModel
import monthview.MonthView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.YearMonth

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A fixed day keeps the expected texts and the calendar layout the same on every run; only the
     * shared-note test depends on today.
     */
    private val day = LocalDate.of(2027, 3, 10)

    @Before
    fun setUp() = TestSupport.resetProcess()

    /**
     * A user event that starts at 9:30, with an optional last day for multi-day events and an
     * optional alarm; the other arguments are 0 and null.
     */
    private fun userEvent(title: String, start: LocalDate, end: LocalDate = start, alarm: LocalTime? = null) =
        EventEntity.getUserManualEventFrom(title, start, end, LocalTime.of(9, 30), alarm, 0, null, null)

    private fun openDay(activity: MainActivity, date: LocalDate, count: Int): List<View> {
        // selectDate loads the day's events asynchronously, so the adapter count is polled. The
        // list is then laid out at 1080 by 1920 so that its row views exist.
        activity.selectDate(date)
        TestSupport.waitFor("$count events on $date") { activity.mAdapter!!.itemCount == count }
        return TestSupport.rows(activity.findViewById<RecyclerView>(R.id.rvEvents))
    }

    /** The day cell of the shown month: whether it is marked as having events. */
    private fun isMarked(activity: MainActivity, dayOfMonth: Int): Boolean {
        val calendar = activity.findViewById<MonthView>(R.id.calendarView)
        // The calendar's direct children are taken as week rows, and their children as day cells.
        val weeks = (0 until calendar.childCount).map { calendar.getChildAt(it) as android.view.ViewGroup }
        val cell = weeks.flatMap { week -> (0 until week.childCount).map { week.getChildAt(it) } }
            .first { it.findViewById<TextView>(R.id.calendarDayText).currentTextColor == ContextCompat.getColor(app, R.color.black)
                && it.findViewById<TextView>(R.id.calendarDayText).text == dayOfMonth.toString() }
        return cell.findViewById<View>(R.id.calendarDayMark).visibility == View.VISIBLE
    }

    @Test
    fun marksTheDaysOfStoredEvents_andListsTheSelectedDaysEvents() {
        dao {
            // A holiday built from the web model, Dentist on the fixed day with a 9:00 alarm, and
            // Trip from five to seven days after it; from returns null on bad input, which !!
            // turns into a failure.
            it.insertAll(listOf(EventEntity.from(EventGsonModel("Spring holiday", day.toString()))!!,
                userEvent("Dentist", day, alarm = LocalTime.of(9, 0)), userEvent("Trip", day.plusDays(5), day.plusDays(7))))
        }
        val activity = TestSupport.startMain().get()
        val rows = openDay(activity, day, 2)
        // Day 10 holds two events, and day 16 lies inside Trip's range of days 15 to 17, so both
        // are marked; day 11 has nothing.
        assertTrue(isMarked(activity, 10) && isMarked(activity, 16) && !isMarked(activity, 11))
        val holiday = rows.single { it.findViewById<TextView>(R.id.eventTitle).text == "Spring holiday" }
        val holidayTitle = holiday.findViewById<TextView>(R.id.eventTitle)
        // Holiday rows are dark red and bold and have no delete button, unlike user rows.
        assertEquals(ContextCompat.getColor(app, R.color.darkRed), holidayTitle.currentTextColor)
        assertEquals(Typeface.BOLD, holidayTitle.typeface.style)
        assertEquals(View.GONE, holiday.findViewById<View>(R.id.btnDelete).visibility)
        val dentist = rows.single { it.findViewById<TextView>(R.id.eventTitle).text == "Dentist" }
        assertEquals(View.VISIBLE, dentist.findViewById<ImageView>(R.id.ivAlarm).visibility)
        assertEquals(View.VISIBLE, dentist.findViewById<View>(R.id.btnEdit).visibility)
        // Day, month name and the 9:30 start time; the alarm time does not appear here.
        assertEquals("10 March 09:30", dentist.findViewById<TextView>(R.id.eventDateTime).text.toString())
        // Six days on lies inside Trip's range, so that day lists exactly the one multi-day event.
        assertEquals(1, openDay(activity, day.plusDays(6), 1).size)
    }

    @Test
    fun monthPickersAnswerShowsThatMonth() {
        val activity = TestSupport.startMain().get()
        shadowOf(activity).clickMenuItem(R.id.action_month_picker)
        TestSupport.waitFor("the month picker") {
            (activity.supportFragmentManager.findFragmentByTag(MonthPickerDialog::class.java.name) as? DialogFragment)?.dialog?.isShowing == true
        }
        // requireDialog throws when the fragment has no dialog, which the wait above rules out.
        val dialog = (activity.supportFragmentManager.findFragmentByTag(MonthPickerDialog::class.java.name) as DialogFragment)
            .requireDialog() as AlertDialog
        // Month 7 and year 2030 must become July 2030 in the calendar and the title. The selected
        // date moves to that month's first day.
        dialog.findViewById<NumberPicker>(R.id.npMonth)!!.value = 7
        dialog.findViewById<NumberPicker>(R.id.npYear)!!.value = 2030
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("July 2030") { activity.mCalendarView!!.currentMonth == YearMonth.of(2030, 7) }
        assertEquals("July 2030", activity.supportActionBar!!.title)
        assertEquals(LocalDate.of(2030, 7, 1), activity.mSelectedDate)
    }

    @Test
    fun monthPickedBeforeTheScreenTurnsIsShownAfterIt() {
        val controller = TestSupport.startMain()
        shadowOf(controller.get()).clickMenuItem(R.id.action_month_picker)
        TestSupport.waitFor("the month picker") { pickerDialog(controller.get())?.isShowing == true }
        // Only the year is changed before recreate(). The restored dialog's OK button must then
        // reach the new activity's calendar.
        pickerDialog(controller.get())!!.findViewById<NumberPicker>(R.id.npYear)!!.value = 2030
        val activity = controller.recreate().get()
        pickerDialog(activity)!!.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        TestSupport.waitFor("2030") { activity.mCalendarView!!.currentMonth.year == 2030 }
    }

    /**
     * Null while the picker fragment is absent, has no dialog, or its dialog is not an
     * AlertDialog.
     */
    private fun pickerDialog(activity: MainActivity) =
        (activity.supportFragmentManager.findFragmentByTag(MonthPickerDialog::class.java.name) as? DialogFragment)?.dialog as? AlertDialog

    @Test
    fun sharedTextBecomesAnEventToday() {
        // An ACTION_SEND text/plain intent, as a share from another app delivers it.
        val share = Intent(app, MainActivity::class.java).setAction(Intent.ACTION_SEND).setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "Buy milk")
        val activity = TestSupport.startMain(share).get()
        TestSupport.waitFor("the note in the day's list") {
            activity.mAdapter!!.mEvents.any { it.title == "Buy milk" }
        }
        // single() also checks that the share stored exactly one event for today.
        val note = dao { it.getAllForTodaySync(LocalDate.now()) }.single()
        // The shared note is a user event with no repeat id and no alarm.
        assertTrue(note.isUserEvent && note.repeat_event_id == null && note.alarm_time == null)
    }

    @Test
    fun sendButtonSharesTheEventAsText() {
        dao { it.insert(userEvent("Dentist", day)) }
        val activity = TestSupport.startMain().get()
        openDay(activity, day, 1).single().findViewById<View>(R.id.btnSend).performClick()
        // The chooser wraps the actual send intent in EXTRA_INTENT; nextStartedActivity takes the
        // recorded start off Robolectric's queue.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // Title, a newline, then the date with its year and the 9:30 start time.
        assertEquals("Dentist\n10 March 2027 09:30", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun backAsksToExit_noStays_yesClosesTheTask() {
        val activity = TestSupport.startMain().get()
        // Presses back and waits until the exit dialog fragment exists and shows; each call
        // presses back again.
        fun exitDialog(): ExitDialog {
            activity.onBackPressed()
            var dialog: ExitDialog? = null
            TestSupport.waitFor("the exit dialog") {
                dialog = activity.supportFragmentManager.findFragmentByTag(ExitDialog::class.java.name) as? ExitDialog
                dialog?.dialog?.isShowing == true
            }
            return dialog!!
        }
        exitDialog().requireView().findViewById<View>(R.id.btnNo).performClick()
        // No must remove the fragment, not only hide it, for the tag lookup to return null.
        TestSupport.waitFor("the exit dialog to close") {
            activity.supportFragmentManager.findFragmentByTag(ExitDialog::class.java.name) == null
        }
        assertFalse(activity.isFinishing)
        val dialog = exitDialog()
        // The ad view in the exit dialog must not be visible.
        assertNull(dialog.requireView().findViewById<View>(R.id.ad_view).takeIf { it.visibility == View.VISIBLE })
        dialog.requireView().findViewById<View>(R.id.btnYes).performClick()
        // Yes finishes the activity at once, without a looper run.
        assertTrue(activity.isFinishing)
    }
}
