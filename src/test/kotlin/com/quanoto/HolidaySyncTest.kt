/*
 * Runs the holiday sync end to end. Starting MainActivity leads to unique work named
 * UpdateHolidaysWorker.TAG, whose worker fetches from HolidayServer's primary host and falls back
 * to its backup host. The worker replaces the stored holidays and records under
 * KEY_FETCH_ADMIN_EVENTS_STATUS whether the fetch succeeded. A server is started before each test
 * and closed after it, and setFailing makes either host fail.
 */
package com.quanoto

import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.quanoto.TestSupport.app
import com.quanoto.TestSupport.dao
import com.quanoto.database.EventEntity
import com.quanoto.sync.UpdateHolidaysWorker
import com.quanoto.util.CustomizationHelper
import com.quanoto.web.EventGsonModel
import holidayserver.HolidayServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.threeten.bp.LocalDate
import java.nio.file.Paths

/** The main screen enqueues the holiday sync; WorkManager runs it against the stand-in servers. */
@RunWith(RobolectricTestRunner::class)
class HolidaySyncTest {
    private lateinit var server: HolidayServer
    private val christmas = LocalDate.of(2026, 12, 25)

    @Before
    fun setUp() {
        TestSupport.resetProcess()
        // Each test gets its own server, and tearDown closes it so the next test can start a new
        // one on the same port.
        server = HolidayServer.start(Paths.get("target/holiday-stub"), Paths.get("stubs/holidays.json"), 443)
    }

    @After
    fun tearDown() = server.close()

    private fun syncFromMainScreen(): Pair<MainActivity, WorkInfo.State> {
        val activity = TestSupport.startMain().get()
        var state: WorkInfo.State? = null
        // Polls the unique work's single entry until it reaches a finished state, SUCCEEDED or
        // FAILED, and returns that state for the test to check.
        TestSupport.waitFor("the holiday sync") {
            state = WorkManager.getInstance(app).getWorkInfosForUniqueWork(UpdateHolidaysWorker.TAG).get()
                .singleOrNull()?.state
            state?.isFinished == true
        }
        return Pair(activity, state!!)
    }

    /**
     * Reads every row over a wide range of years and keeps only the holiday ones.
     */
    private fun storedHolidays() = dao { it.getAllForPeriodSync(LocalDate.of(2000, 1, 1), LocalDate.of(2100, 1, 1)) }
        .filter { it.isHolidayEvent }

    /**
     * Returns null when the key was never written, so a test can tell a fetch that never ran from
     * one that failed; the file name is the one CustomizationHelper uses.
     */
    private fun fetchStatus(): Boolean? = app.getSharedPreferences("customization", 0)
        .takeIf { it.contains(CustomizationHelper.KEY_FETCH_ADMIN_EVENTS_STATUS) }
        ?.getBoolean(CustomizationHelper.KEY_FETCH_ADMIN_EVENTS_STATUS, false)

    @Test
    fun primaryAnswers_holidaysReplaceTheOldOnes_andShowDarkRed() {
        // An earlier holiday is stored first, and a successful sync must remove it, not only add
        // the new holidays.
        dao { it.insert(EventEntity.from(EventGsonModel("Old holiday", "2026-12-24"))!!) }
        val (activity, state) = syncFromMainScreen()
        assertEquals(WorkInfo.State.SUCCEEDED, state)
        val titles = storedHolidays().map { it.title }
        assertTrue("Christmas Day" in titles)
        assertFalse("Old holiday" in titles)
        assertEquals(true, fetchStatus())

        activity.selectDate(christmas)
        // The day's list loads in the background, so the adapter is polled until it holds the one
        // holiday.
        TestSupport.waitFor("Christmas on the main screen") { activity.mAdapter!!.itemCount == 1 }
        val row = TestSupport.rows(activity.findViewById<RecyclerView>(R.id.rvEvents)).single()
        val title = row.findViewById<TextView>(R.id.eventTitle)
        assertEquals("Christmas Day", title.text.toString())
        // The title of a holiday row uses the darkRed color resource.
        assertEquals(ContextCompat.getColor(app, R.color.darkRed), title.currentTextColor)
    }

    @Test
    fun primaryFails_backupAnswers() {
        server.setFailing(HolidayServer.PRIMARY_HOST, true)
        // With the primary host failing, the holidays still arrive from the backup host, and the
        // status is stored as success.
        assertEquals(WorkInfo.State.SUCCEEDED, syncFromMainScreen().second)
        assertTrue(storedHolidays().any { it.start_date == christmas })
        assertEquals(true, fetchStatus())
    }

    @Test
    fun bothFail_workerFails_andKeepsTheFailure() {
        server.setFailing(HolidayServer.PRIMARY_HOST, true)
        server.setFailing(HolidayServer.BACKUP_HOST, true)
        // When both hosts fail, the work ends FAILED, nothing is stored, and false is recorded
        // rather than the key being left unset.
        assertEquals(WorkInfo.State.FAILED, syncFromMainScreen().second)
        assertTrue(storedHolidays().isEmpty())
        assertEquals(false, fetchStatus())
    }
}
