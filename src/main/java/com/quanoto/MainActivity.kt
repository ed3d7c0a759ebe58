/*
 * Shows a month grid with the events of the selected day listed below it. The month's events come
 * from Room as LiveData, and showMonth swaps the observer whenever the month changes. selectDate
 * keeps the day binder, the visible month and the list in step, and takes the day's events from
 * mDataMap. Adds, edits, deletes and shares go through dialogs and adapter callbacks, and writes
 * run on new threads. onCreate also attaches the banner ad, checks the subscription, queues one
 * holiday update and passes shared plain text to AddNoteAsTextRunnable.
 */
package com.quanoto

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.quanoto.adapter.EventsAdapter
import com.quanoto.calendar.CustomizedDayBinder
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.dialog.CreateEventDialog
import com.quanoto.dialog.DeleteEventDialog
import com.quanoto.dialog.EditEventDialog
import com.quanoto.dialog.ExitDialog
import com.quanoto.dialog.MonthPickerDialog
import com.quanoto.sync.UpdateHolidaysWorker
import com.quanoto.util.AdmobHelper
import com.quanoto.util.FormatUtils
import com.quanoto.util.PlayBillingClient
import monthview.MonthView
import org.threeten.bp.LocalDate
import org.threeten.bp.YearMonth
import org.threeten.bp.format.DateTimeFormatter

/**
 * The month calendar with the selected day's events below it.
 */
class MainActivity : AppCompatActivity(), EventsAdapter.OnEventClickListener, MonthPickerDialog.OnClickListener {
    var mAdapter: EventsAdapter? = null
    /**
     * Adapter position of the event last chosen for deletion, set in onDeleteEvent; it stays -1
     * until then.
     */
    var mEditEventPosition = -1
    /**
     * Maps each day to its events. It is read on the main thread by selectDate, and volatile makes
     * a write from another thread visible there. While it is null, every day lists no events.
     */
    @Volatile
    var mDataMap: HashMap<LocalDate, ArrayList<EventEntity>>? = null
    var mCalendarView: MonthView? = null
    var mSelectedDate: LocalDate = LocalDate.now()
    private var mMonthEvents: LiveData<List<EventEntity>>? = null
    private var mMonthObserver: EventsObserver? = null
    private val mIntCallback = AdmobIntCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        mAdapter = EventsAdapter(this)
        findViewById<RecyclerView>(R.id.rvEvents).apply {
            layoutManager = LinearLayoutManager(this@MainActivity)
            adapter = mAdapter
        }
        mCalendarView = findViewById(R.id.calendarView)
        mCalendarView?.setDayViewResource(R.layout.calendar_day_layout)
        // The binder reports only taps on days of the shown month, and each one becomes a
        // selection.
        mCalendarView?.dayBinder = CustomizedDayBinder { date -> selectDate(date) }
        // mSelectedDate starts at LocalDate.now(), so every creation opens on the current month.
        showMonth(YearMonth.from(mSelectedDate))
        // Dialogs restored after the screen turns lose their listeners, so they are handed on again.
        (supportFragmentManager.findFragmentByTag(CreateEventDialog::class.java.name) as? CreateEventDialog)
            ?.listener = AddEventDialogListener(this)
        (supportFragmentManager.findFragmentByTag(MonthPickerDialog::class.java.name) as? MonthPickerDialog)?.setListener(this)

        val admobHelper = AdmobHelper.getInstance(this)
        admobHelper?.addInterstitialCallback(mIntCallback)
        // Converts the width from pixels to dp, for example 1080 px at density 2.75 gives 392.
        val bannerWidth = (resources.displayMetrics.widthPixels / resources.displayMetrics.density).toInt()
        admobHelper?.getBannerView(bannerWidth, this)?.let { banner ->
            (banner.parent as? ViewGroup)?.removeView(banner)
            findViewById<FrameLayout>(R.id.bannerContainer).addView(banner)
        }
        PlayBillingClient.getInstance(application)?.checkSubscriptionStatus()
        // With KEEP, a request under this unique name that is already queued or running wins, so
        // repeated creations do not pile up holiday updates.
        WorkManager.getInstance(this).enqueueUniqueWork(UpdateHolidaysWorker.TAG, ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.from(UpdateHolidaysWorker::class.java))

        // Only a plain-text ACTION_SEND start carries shared text; every other launch skips this.
        if (intent?.action == Intent.ACTION_SEND && intent.type == "text/plain") {
            intent.getStringExtra(Intent.EXTRA_TEXT)?.let { Thread(AddNoteAsTextRunnable(this, it)).start() }
        }
    }

    override fun onDestroy() {
        AdmobHelper.getInstance(this)?.removeInterstitialCallback(mIntCallback)
        super.onDestroy()
    }

    /** Shows the month and observes its events. */
    private fun showMonth(month: YearMonth) {
        // Detaches from the previous month's LiveData first, otherwise that month's updates would
        // keep reaching this activity.
        mMonthObserver?.let { mMonthEvents?.removeObserver(it) }
        mCalendarView?.scrollToMonth(month)
        supportActionBar?.title = month.format(DateTimeFormatter.ofPattern("LLLL yyyy"))
        val observer = EventsObserver(this, month)
        mMonthObserver = observer
        // The range runs from the first of the month, included, to the first of the next month,
        // excluded. For March 2024 that is Mar 1 to Apr 1, and with the query's overlap test it
        // also catches events that only touch March. If DBHelper gives null, nothing is observed.
        mMonthEvents = DBHelper.getInstance(this)?.db?.eventDAO()
            ?.getAllForPeriod(month.atDay(1), month.plusMonths(1).atDay(1))
        // The observation is tied to this activity's lifecycle and ends when the activity is
        // destroyed.
        mMonthEvents?.observe(this, observer)
    }

    /** Groups events by day; an event of several days is listed on each of them. */
    fun buildMap(events: List<EventEntity>): HashMap<LocalDate, ArrayList<EventEntity>> {
        val map = HashMap<LocalDate, ArrayList<EventEntity>>()
        for (event in events) {
            // Events without a start date are skipped, and a missing end date makes the event last
            // one day.
            var day = event.start_date ?: continue
            val end = event.end_date ?: day
            // Both ends are included, so an event from Mar 30 to Apr 2 is added under four days,
            // even those outside the shown month.
            while (!day.isAfter(end)) {
                map.getOrPut(day) { ArrayList() }.add(event)
                day = day.plusDays(1)
            }
        }
        return map
    }

    /** Selects the day on the calendar and lists its events. */
    fun selectDate(date: LocalDate) {
        mSelectedDate = date
        val month = YearMonth.from(date)
        (mCalendarView?.dayBinder as? CustomizedDayBinder)?.selectedDate = date
        // A date in another month scrolls to that month and loads it; otherwise only the current
        // month is redrawn so the highlight moves.
        if (mCalendarView?.currentMonth != month) {
            showMonth(month)
        } else {
            mCalendarView?.notifyMonthChanged(month)
        }
        // Passes a copy, so the adapter never holds the map's own list.
        mAdapter?.setEvents(ArrayList(mDataMap?.get(date) ?: emptyList()))
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_add_event -> CreateEventDialog.getInstance(mSelectedDate, AddEventDialogListener(this))
                .show(supportFragmentManager, CreateEventDialog::class.java.name)
            R.id.action_month_picker -> MonthPickerDialog.getInstance(this)
                .show(supportFragmentManager, MonthPickerDialog::class.java.name)
            // The message is shown through runOnUiThread, so the toast appears on the main thread
            // whichever thread delivers it.
            R.id.action_remove_ads -> PlayBillingClient.getInstance(application)?.buySubscription(this) { message ->
                runOnUiThread { Toast.makeText(this, message, Toast.LENGTH_LONG).show() }
            }
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onSubmit(month: Int, year: Int) {
        val chosen = YearMonth.of(year, month)
        // Picking the current month selects today, and any other month selects its first day; for
        // example 5 and 2030 give 2030-05-01.
        selectDate(if (chosen == YearMonth.now()) LocalDate.now() else chosen.atDay(1))
    }

    /**
     * Back opens the exit dialog instead of closing the activity straight away.
     */
    override fun onBackPressed() {
        ExitDialog.getInstance().show(supportFragmentManager, ExitDialog::class.java.name)
    }

    override fun onEditEvent(event: EventEntity?, pos: Int) {
        event ?: return
        // An event with a repeat_event_id belongs to a series, so the user chooses between editing
        // this event or all of them.
        if (event.repeat_event_id == null) {
            showEditDialog(event, false)
        } else {
            AlertDialog.Builder(this)
                .setMessage(R.string.edit_series_question)
                .setPositiveButton(R.string.this_event) { _, _ -> showEditDialog(event, false) }
                .setNeutralButton(R.string.all_events) { _, _ -> showEditDialog(event, true) }
                .setNegativeButton(R.string.cancel, null)
                .show()
        }
    }

    private fun showEditDialog(event: EventEntity, updateAll: Boolean) {
        EditEventDialog(event, updateAll, object : EditEventDialog.OnClickListener {
            override fun onSubmit(event: EventEntity, updateAll: Boolean) {
                // The database write runs on a new thread, away from the main thread.
                Thread(UpdateEventsTask(this@MainActivity, updateAll, event)).start()
            }
        }).show(supportFragmentManager, EditEventDialog::class.java.name)
    }

    override fun onDeleteEvent(event: EventEntity?, pos: Int) {
        event ?: return
        mEditEventPosition = pos
        // The series option appears only when the event has a repeat_event_id.
        DeleteEventDialog.getInstance(event.repeat_event_id != null, ConfirmDeleteListener(this))
            .show(supportFragmentManager, DeleteEventDialog::class.java.name)
    }

    override fun onSendEvent(event: EventEntity?, pos: Int) {
        event ?: return
        // The shared text is the title, a newline, then the event's date text.
        val text = event.title + "\n" + FormatUtils.getDateTimeTextFor(event, "d MMMM yyyy", this)
        val send = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        startActivity(Intent.createChooser(send, getString(R.string.send_event)))
    }

    companion object {
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, MainActivity::class.java))
        }
    }
}
