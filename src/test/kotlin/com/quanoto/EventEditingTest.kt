/*
 * Drives MainActivity the way a user does. A test picks a day, opens the create or edit dialog
 * from the menu or a row button, and fills in the name and repeat spinner. It then presses OK and
 * polls the database until the change lands. Dialog fragments are found by their class name, used
 * as the tag; confirmation AlertDialogs are found through ShadowDialog. storeSeries writes a
 * single event and a weekly series straight to the DAO, so the edit and delete tests start from
 * known rows.
 */
package com.quanoto

import android.app.Dialog
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.quanoto.TestSupport.dao
import com.quanoto.database.EventEntity
import com.quanoto.dialog.CreateEventDialog
import com.quanoto.dialog.DeleteEventDialog
import com.quanoto.dialog.EditEventDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime

/** Creating, editing and deleting events from the main screen, as a user does. */
@RunWith(RobolectricTestRunner::class)
class EventEditingTest {
    private val day = LocalDate.of(2027, 3, 10)
    /**
     * Kept so a test can recreate the activity; after recreate, the activity field has to be
     * replaced as well.
     */
    private lateinit var controller: ActivityController<MainActivity>
    private lateinit var activity: MainActivity

    @Before
    fun setUp() {
        TestSupport.resetProcess()
        controller = TestSupport.startMain()
        activity = controller.get()
    }

    private fun allEvents() = dao { it.getAllUserEvents() }

    private fun shownDialog(tag: String): DialogFragment {
        var fragment: DialogFragment? = null
        // Waits until the dialog is showing and the fragment's view exists, since submit reads its
        // widgets through requireView.
        TestSupport.waitFor(tag) {
            fragment = activity.supportFragmentManager.findFragmentByTag(tag) as? DialogFragment
            fragment?.dialog?.isShowing == true && fragment?.view != null
        }
        return fragment!!
    }

    /** Fills the event dialog's name and repeat, and presses OK. */
    private fun submit(dialog: DialogFragment, name: String, repeat: Int = 0) {
        val view = dialog.requireView()
        view.findViewById<EditText>(R.id.etEventName).setText(name)
        view.findViewById<Spinner>(R.id.spAlarmPeriods).setSelection(repeat)
        // This goes through waitFor even though the condition already holds, so whatever waitFor
        // runs between checks happens once before OK is pressed.
        TestSupport.waitFor("the repeat to be chosen") { true }
        view.findViewById<View>(R.id.btnOK).performClick()
    }

    private fun create(name: String, repeat: Int = 0) {
        activity.selectDate(day)
        shadowOf(activity).clickMenuItem(R.id.action_add_event)
        submit(shownDialog(CreateEventDialog::class.java.name), name, repeat)
    }

    private fun rowButton(title: String, button: Int): View {
        // Waits on the adapter's list first, because the RecyclerView's rows follow it; the row is
        // then the first one whose texts contain the title.
        TestSupport.waitFor("$title listed") { activity.mAdapter!!.mEvents.any { it.title == title } }
        return TestSupport.rows(activity.findViewById<RecyclerView>(R.id.rvEvents))
            .first { TestSupport.textsOf(it).contains(title) }.findViewById(button)
    }

    /**
     * The dialog pressed last. pressOnLatestDialog waits for a different dialog that is showing,
     * so it never presses the same one twice.
     */
    private var mLastDialog: Dialog? = null

    private fun pressOnLatestDialog(button: Int) {
        TestSupport.waitFor("a new dialog") { ShadowDialog.getLatestDialog().let { it != mLastDialog && it?.isShowing == true } }
        mLastDialog = ShadowDialog.getLatestDialog()
        (mLastDialog as AlertDialog).getButton(button).performClick()
    }

    @Test
    fun newEventIsStoredAndListedOnItsDay() {
        create("Dentist")
        TestSupport.waitFor("the new event") { allEvents().isNotEmpty() }
        assertEquals(day, allEvents().single().start_date)
        rowButton("Dentist", R.id.btnEdit)
    }

    @Test
    fun eventSubmittedAfterTheScreenTurnsIsStored() {
        activity.selectDate(day)
        shadowOf(activity).clickMenuItem(R.id.action_add_event)
        shownDialog(CreateEventDialog::class.java.name)
        // recreate destroys and rebuilds the activity, as a rotation does; the dialog fragment
        // must come back, and its OK button must still save.
        activity = controller.recreate().get()
        submit(shownDialog(CreateEventDialog::class.java.name), "Dentist")
        TestSupport.waitFor("the new event") { allEvents().isNotEmpty() }
        assertEquals(day, allEvents().single().start_date)
    }

    @Test
    fun emptyNameShowsItsToastAndSavesNothing() {
        // A name of only spaces counts as empty.
        create("  ")
        assertEquals(activity.getString(R.string.event_name_empty), ShadowToast.getTextOfLatestToast())
        // There is nothing to wait for here, so a short sleep gives any save that was started time
        // to land before the check.
        Thread.sleep(200)
        assertTrue(allEvents().isEmpty())
    }

    @Test
    fun weeklyEventIsStoredOnEachWeek() {
        create("Gym", repeat = 2)
        TestSupport.waitFor("the weekly series") { allEvents().isNotEmpty() }
        val dates = allEvents().map { it.start_date!! }
        assertEquals(day, dates.first())
        // More than 100 weekly dates only shows the series is not cut short; it does not fix the
        // series' length.
        assertTrue(dates.size > 100 && dates.zipWithNext().all { (a, b) -> a.plusWeeks(1) == b })
        assertEquals(1, allEvents().map { it.repeat_event_id }.distinct().size)
    }

    @Test
    fun twoWeekdayRepeatWithoutDaysShowsItsToastAndSavesNothing() {
        // Spinner position 3 needs two weekdays, and none are picked, so saving is refused.
        create("Swim", repeat = 3)
        assertEquals(activity.getString(R.string.biweekly_not_set), ShadowToast.getTextOfLatestToast())
        Thread.sleep(200)
        assertTrue(allEvents().isEmpty())
    }

    private fun storeSeries() {
        dao {
            // One single event and a weekly series, all at noon on the test day, so that day's
            // list shows both Single and Gym.
            it.insert(EventEntity.getUserManualEventFrom("Single", day, day, LocalTime.NOON, null, 0, null, null))
            it.insertAll(EventEntity.getRecurringEventsFrom(
                EventEntity.getUserManualEventFrom("Gym", day, day, LocalTime.NOON, null, 2, null, null)))
        }
        activity.selectDate(day)
    }

    private fun edit(series: Boolean, name: String) {
        rowButton("Gym", R.id.btnEdit).performClick()
        // In the choice dialog, the positive button edits one occurrence and the neutral button
        // edits the whole series.
        pressOnLatestDialog(if (series) AlertDialog.BUTTON_NEUTRAL else AlertDialog.BUTTON_POSITIVE)
        val dialog = shownDialog(EditEventDialog::class.java.name)
        // The start date field becoming enabled marks the series as loaded; the test submits only
        // after that.
        TestSupport.waitFor("the series to load") { dialog.requireView().findViewById<View>(R.id.tvStartDate).isEnabled }
        // The repeat stays weekly, so only the name changes.
        submit(dialog, name, repeat = 2)
    }

    @Test
    fun editingOneEventOfASeriesChangesOnlyIt() {
        storeSeries()
        val count = allEvents().size
        edit(series = false, name = "Gym with Ann")
        TestSupport.waitFor("the edit") { allEvents().any { it.title == "Gym with Ann" } }
        // The count is the same and only one row is renamed, so the edit replaced the occurrence
        // in place rather than adding a row or changing the rest.
        assertEquals(count, allEvents().size)
        assertEquals(listOf(day), allEvents().filter { it.title == "Gym with Ann" }.map { it.start_date })
    }

    @Test
    fun editingTheSeriesChangesAllOfIt() {
        storeSeries()
        val count = allEvents().size
        edit(series = true, name = "Pool")
        // Every row except Single gets the new name and the count is kept, so the series was
        // rewritten, not added to; its first row still starts on the test day.
        TestSupport.waitFor("the edit") { allEvents().count { it.title == "Pool" } == count - 1 }
        assertEquals(count, allEvents().size)
        assertEquals(day, allEvents().first { it.title == "Pool" }.start_date)
    }

    @Test
    fun deletingOneEventAndDeletingASeries() {
        storeSeries()
        val count = allEvents().size
        rowButton("Gym", R.id.btnDelete).performClick()
        // The positive button deletes only the tapped occurrence. The second delete is made from a
        // week later, and its neutral button must remove the whole series.
        pressOnLatestDialog(Dialog.BUTTON_POSITIVE)
        TestSupport.waitFor("one event deleted") { allEvents().size == count - 1 }
        activity.selectDate(day.plusWeeks(1))
        rowButton("Gym", R.id.btnDelete).performClick()
        pressOnLatestDialog(Dialog.BUTTON_NEUTRAL)
        TestSupport.waitFor("the series deleted") { allEvents().map { it.title } == listOf("Single") }
    }

    @Test
    fun rowButtonTappedWhileAnotherDayLoadsDoesNothing() {
        storeSeries()
        val delete = rowButton("Single", R.id.btnDelete)
        activity.selectDate(day.plusDays(1))
        // The button belongs to a row of the previous day; after selectDate, clicking it must not
        // open the delete dialog.
        delete.performClick()
        assertNull(activity.supportFragmentManager.findFragmentByTag(DeleteEventDialog::class.java.name))
    }
}
