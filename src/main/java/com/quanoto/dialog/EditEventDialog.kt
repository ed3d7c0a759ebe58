/*
 * Edits a copy of an event in a dialog. The form is filled from that copy, and the user can change
 * the name, dates, time, alarm flag, repeat period and a pair of weekdays. On OK the form is
 * checked, written back into the copy and handed to the listener together with the updateAll flag.
 * The startDate, endDate and eventTime fields are shared working state. They are read and written
 * by the date and time pickers, the saved-state restore, the series lookup thread and formEvent.
 * Only formEvent copies them into the event. When updateAll is set, a background thread loads the
 * event's recurring series, recomputes the date range and then posts the result back to the UI
 * thread.
 */
package com.quanoto.dialog

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.EditText
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner
import androidx.fragment.app.DialogFragment

import com.quanoto.R
import com.quanoto.database.DBHelper
import com.quanoto.database.EventEntity
import com.quanoto.util.CustomizationHelper
import com.quanoto.util.FormatUtils
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat

import org.threeten.bp.DayOfWeek
import org.threeten.bp.LocalDate
import org.threeten.bp.LocalTime
import org.threeten.bp.ZoneId
import org.threeten.bp.format.DateTimeFormatter

/**
 * The listener is given a single event object, which is the same mEvent the form has written into.
 * The updateAll value is passed on to onSubmit unchanged, and it also turns on the series lookup
 * in onCreateView.
 */
class EditEventDialog(event: EventEntity, updateAll: Boolean, private val listener: OnClickListener) :
    BaseDialogFragment() {

    /**
     * Working copy of the event. formEvent overwrites its fields from the form and returns this
     * same object.
     */
    private lateinit var mEvent: EventEntity
    private var mUpdateAll: Boolean = false
    private var inputEventName: EditText? = null
    private var titleDialog: TextView? = null
    private var tvStartDate: TextView? = null
    private var tvEndDate: TextView? = null
    private var tvTime: TextView? = null
    private var cbHasEndDate: AppCompatCheckBox? = null
    private var cbSetAlarm: AppCompatCheckBox? = null
    private var btnOK: AppCompatButton? = null
    private var btnCancel: AppCompatButton? = null
    /**
     * Set from the event only when both weekdays are non-null, and replaced whenever the selector
     * dialog reports a choice. fieldsValid needs both halves when the spinner is on
     * REPEAT_TWO_WEEKDAYS.
     */
    private var mBiWeeklyDayPair: Pair<DayOfWeek?, DayOfWeek?>? = null
    private var spAlarmPeriods: AppCompatSpinner? = null
    private var endDateRow: TableRow? = null
    /**
     * The pickers edit these working values. They start from the event, are saved across
     * recreation, and reach mEvent only in formEvent.
     */
    private var startDate: LocalDate? = null
    private var endDate: LocalDate? = null

    private var eventTime: LocalTime? = null

    /**
     * onCreateView loads the same three values from mEvent again, and saved state may then
     * override them.
     */
    init {
        mEvent = event.copy() // Work on a copy of the given event
        mUpdateAll = updateAll
        startDate = mEvent.start_date
        endDate = mEvent.end_date
        eventTime = mEvent.event_time
    }

    /**
     * Each value is written only when it is non-null, so the restore in onCreateView checks
     * containsKey before parsing. Dates and time are parsed back with the same ISO formatters used
     * here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (startDate != null) {
            outState.putString("startDate", startDate!!.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        if (endDate != null) {
            outState.putString("endDate", endDate!!.format(DateTimeFormatter.ISO_LOCAL_DATE))
        }
        outState.putBoolean("updateAll", mUpdateAll)
        if (eventTime != null) {
            outState.putString("eventTime", eventTime!!.format(DateTimeFormatter.ISO_LOCAL_TIME))
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A non-zero theme value selects the white layout. The spinner item layout below follows
        // the same rule.
        var layoutResId: Int = R.layout.dialog_create_event

        if (CustomizationHelper.getTheme(lifecycleActivity) != 0) {
            layoutResId = R.layout.dialog_create_event_white
        }

        val view = inflater.inflate(layoutResId, container, false)

        titleDialog = view.findViewById(R.id.titleDialog)

        inputEventName = view.findViewById(R.id.etEventName)
        tvStartDate = view.findViewById(R.id.tvStartDate)
        tvEndDate = view.findViewById(R.id.tvEndDate)
        endDateRow = view.findViewById(R.id.endDateRow)
        cbHasEndDate = view.findViewById(R.id.cbHasEndDate)
        tvTime = view.findViewById(R.id.tvTime)
        cbSetAlarm = view.findViewById(R.id.cbSetAlarm)
        spAlarmPeriods = view.findViewById(R.id.spAlarmPeriods)
        btnOK = view.findViewById(R.id.btnOK)
        btnCancel = view.findViewById(R.id.btnCancel)

        view.findViewById<TextView>(R.id.tv_time_label)?.text = getString(R.string.time) + ":"
        titleDialog?.setText(R.string.edit_event)
        startDate = mEvent.start_date
        endDate = mEvent.end_date
        eventTime = mEvent.event_time
        // The end date checkbox starts checked only for a non-repeating event whose start and end
        // differ. A repeating event hides the whole end date row instead.
        cbHasEndDate?.isChecked = startDate != endDate && mEvent.alarm_repeat_position == EventEntity.REPEAT_NONE
        if (mEvent.alarm_repeat_position != EventEntity.REPEAT_NONE) {
            endDateRow?.visibility = View.GONE
        }
        inputEventName?.setText(mEvent.title)
        tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))

        // While the name field has focus, the parent is told not to intercept touches so the text
        // can scroll inside the dialog. Lifting the finger (ACTION_UP) hands control back. Returning
        // false lets the EditText still handle the touch itself.
        inputEventName?.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(view: View, event: MotionEvent): Boolean {
                if (inputEventName!!.hasFocus()) {
                    view.parent.requestDisallowInterceptTouchEvent(true)
                    when (event.action and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> {
                            view.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                return false
            }
        })
        if (mEvent.biWeeklyFirstDay != null && mEvent.biWeeklySecondDay != null) {
            mBiWeeklyDayPair = Pair(mEvent.biWeeklyFirstDay, mEvent.biWeeklySecondDay)
        }
        if (mEvent.isAlarmSet) {
            cbSetAlarm?.isChecked = true
        }

        // Show the alarm time when it differs from the event time
        var alarmTime = eventTime
        // The alarm time replaces the label only when both times exist and differ. The time
        // picker's click handler uses the same rule to choose its starting hour and minute.
        if (alarmTime != null && mEvent.alarm_time != null) {
            if (eventTime != mEvent.alarm_time) {
                alarmTime = mEvent.alarm_time!!
            }
        }
        tvTime?.text = FormatUtils.getFormattedTime(alarmTime, lifecycleActivity)
        // A saved flag overrides the constructor value, and this happens before the series branch
        // below reads mUpdateAll.
        if (savedInstanceState != null && savedInstanceState.containsKey("updateAll")) {
            mUpdateAll = savedInstanceState.getBoolean("updateAll")
        }

        val ctx: Context? = context
        if (ctx != null) {
            var spinnerItem = R.layout.spinner_item

            if (CustomizationHelper.getTheme(ctx) != 0) {
                spinnerItem = R.layout.spinner_item_white
            }
            // The spinner position doubles as the repeat value: setSelection and formEvent use
            // alarm_repeat_position as an index into alarm_repeat_arrays.
            val arrayAdapter = ArrayAdapter(ctx, spinnerItem, R.id.textView, resources.getStringArray(R.array.alarm_repeat_arrays))
            spAlarmPeriods?.adapter = arrayAdapter
            spAlarmPeriods?.setSelection(mEvent.alarm_repeat_position)
        }
        // In series mode the date fields and spinner stay disabled until the lookup thread posts
        // its result. If the context is not an Activity, nothing is posted and the date fields
        // stay disabled.
        if (mUpdateAll) {
            context?.let { ctx ->
                tvStartDate?.isEnabled = false
                tvEndDate?.isEnabled = false
                spAlarmPeriods?.isEnabled = false
                // The database query runs on a plain Thread, off the main thread. The thread
                // writes mEvent and the date fields directly, and views are touched only inside
                // runOnUiThread.
                Thread(Runnable {
                    val repeatEventId = mEvent.repeat_event_id
                    if (repeatEventId != null) {
                        val db = DBHelper.getInstance(ctx)
                        val eventList = db?.db?.eventDAO()?.getAllRecurringEventsBy(repeatEventId)
                        if (!eventList.isNullOrEmpty()) {
                            // With several occurrences, the range runs from the first row's start
                            // date to the last row's start date, in the order the DAO returns
                            // them. For example, three rows give an end date equal to the third
                            // row's start.
                            if (eventList.size > 1) {
                                val firstEvent = eventList.first()
                                val lastEvent = eventList.last()
                                mEvent.start_date = firstEvent.start_date
                                mEvent.end_date = lastEvent.start_date
                            } else {
                                // A single row supplies its own end date and repeat position in
                                // place of the range.
                                val onlyEvent = eventList[0]
                                mEvent.start_date = onlyEvent.start_date
                                mEvent.end_date = onlyEvent.end_date
                                mEvent.alarm_repeat_position = onlyEvent.alarm_repeat_position
                            }
                        }
                    }
                    startDate = mEvent.start_date
                    if (mEvent.end_date == null) {
                        mEvent.end_date = mEvent.start_date
                    }
                    // A repeating event has its end collapsed to its start. That makes hasEndDate
                    // false below, so the checkbox is unchecked and the spinner keeps the event's
                    // repeat position.
                    if (mEvent.alarm_repeat_position != EventEntity.REPEAT_NONE && mEvent.end_date != null
                        && mEvent.end_date!!.isAfter(mEvent.start_date)) {
                        mEvent.end_date = mEvent.start_date
                    }
                    endDate = mEvent.end_date
                    if (ctx is Activity) {
                        ctx.runOnUiThread(object : Runnable {
                            override fun run() {
                                tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                                tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                                val hasEndDate = (startDate != endDate && mEvent.alarm_repeat_position == EventEntity.REPEAT_NONE)
                                cbHasEndDate?.isChecked = hasEndDate

                                handleCbHasEndDateState(hasEndDate)
                                tvStartDate?.isEnabled = true
                                tvEndDate?.isEnabled = true
                                // A range longer than one day forces repeat position 0 and locks
                                // the spinner. The same rule applies in the end date picker, in
                                // state restore and in handleCbHasEndDateState.
                                if (endDate != null && endDate!!.isAfter(startDate)) {
                                    spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
                                    spAlarmPeriods?.isEnabled = false
                                } else {
                                    spAlarmPeriods?.setSelection(mEvent.alarm_repeat_position)
                                    spAlarmPeriods?.isEnabled = true
                                }
                            }
                        })
                    }
                }).start()
            }
        }
        // Opens on the current start date, or on today when none is set.
        tvStartDate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                context?.let { ctx ->
                    var date = startDate
                    if (date == null) {
                        date = LocalDate.now()
                    }
                    DatePickerDialog(ctx, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                            val localDate = LocalDate.of(year, month + 1, dayOfMonth)
                            // This reads as (end before new start) or (end equal to start). So a
                            // single-day event moves both dates together, and an end that falls
                            // behind the new start is pulled forward to it. DatePicker months are
                            // 0-based, so month 2 becomes month 3 here.
                            if (endDate != null && endDate!!.isBefore(localDate) || endDate == startDate) {
                                endDate = localDate
                                tvEndDate?.text = localDate.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                            }
                            startDate = localDate
                            startDate?.let { date ->
                                tvStartDate?.text = date.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                            }
                        }
                    }, date.year, date.monthValue - 1, date.dayOfMonth).show()
                }
            }
        })
        // Opens on the current end date, or on today. After a pick, the same multi-day rule as
        // elsewhere resets and locks the repeat spinner.
        tvEndDate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                context?.let { ctx ->
                    var date = endDate
                    if (date == null) {
                        date = LocalDate.now()
                    }
                    val dialog = DatePickerDialog(ctx, object : DatePickerDialog.OnDateSetListener {
                        override fun onDateSet(picker: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
                            endDate = LocalDate.of(year, month + 1, dayOfMonth)
                            endDate?.let { eDate ->
                                tvEndDate?.text = eDate.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                            }
                            if (endDate != null && endDate!!.isAfter(startDate)) {
                                spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
                                spAlarmPeriods?.isEnabled = false
                            } else {
                                spAlarmPeriods?.isEnabled = true
                            }
                        }
                    }, date.year, date.monthValue - 1, date.dayOfMonth)
                    if (startDate != null) {
                        // minDate is in epoch milliseconds at local midnight of the start date (or
                        // of today), so the end cannot be picked before that day.
                        dialog.datePicker.minDate = startDate!!.atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
                    } else {
                        dialog.datePicker.minDate = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond() * 1000
                    }
                    dialog.show()
                }
            }
        })
        cbHasEndDate?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A null checkbox counts as unchecked, which hides the end date and re-enables the
                // spinner.
                handleCbHasEndDateState(cbHasEndDate?.isChecked ?: false)
            }
        })
        tvTime?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                context?.let {
                    // 24-hour mode is used only when the stored time format is exactly "HH:mm".
                    // Any other value gives a 12-hour clock.
                    val is24hrs = CustomizationHelper.getTimeFormat(lifecycleActivity) == "HH:mm"
                    var localTime: LocalTime? = eventTime
                    if (localTime == null) {
                        localTime = LocalTime.now()
                    }
                    if (eventTime != null && mEvent.alarm_time != null) {
                        if (eventTime != mEvent.alarm_time) {
                            localTime = mEvent.alarm_time
                        }
                    }
                    val picker = MaterialTimePicker.Builder()
                        .setTimeFormat(if (is24hrs) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
                        .setHour(localTime!!.hour)
                        .setMinute(localTime.minute)
                        .setTitleText("")
                        .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
                        .build()
                    // Without an activity the picker is built but never shown, so eventTime stays
                    // as it was.
                    if (lifecycleActivity != null) {
                        picker.show(lifecycleActivity!!.supportFragmentManager, "MaterialTimePickerTAG")
                    }
                    picker.addOnPositiveButtonClickListener(object : View.OnClickListener {
                        override fun onClick(view: View) {
                            // Only eventTime changes here. formEvent later copies it into
                            // alarm_time when the alarm box is checked, so the alarm and event
                            // times end up equal.
                            eventTime = LocalTime.of(picker.hour, picker.minute)
                            if (eventTime != null) {
                                tvTime?.text = FormatUtils.getFormattedTime(eventTime, lifecycleActivity)
                            }
                        }
                    })
                }
            }
        })

        btnOK?.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // fieldsValid shows its own toast when it fails. On success the dialog is
                // dismissed before the listener receives the event and the updateAll flag.
                if (fieldsValid()) {
                    val event = formEvent()
                    if (event != null) {
                        dialog?.dismiss()
                        listener.onSubmit(event, mUpdateAll)
                    } else {
                        Toast.makeText(context, "Fill in all values", Toast.LENGTH_LONG).show()
                    }
                }
            }
        })

        spAlarmPeriods?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) {
                // REPEAT_NONE shows the end date row, and any repeat period hides it. Choosing
                // REPEAT_TWO_WEEKDAYS also opens the weekday selector.
                if (position == EventEntity.REPEAT_NONE) {
                    endDateRow?.visibility = View.VISIBLE
                } else {
                    endDateRow?.visibility = View.GONE
                }
                if (position == EventEntity.REPEAT_TWO_WEEKDAYS) {
                    showBiWeeklyDialog()
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>) {

            }
        }
        btnCancel?.setOnClickListener {
            dialog?.dismiss()
        }
        // Set transparent background
        setStyle(DialogFragment.STYLE_NO_TITLE, 0)
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))

        // Saved values replace those just loaded from mEvent. After an end date is restored, the
        // multi-day spinner rule is applied again.
        if (savedInstanceState != null) {
            if (savedInstanceState.containsKey("startDate")) {
                startDate = LocalDate.parse(savedInstanceState.getString("startDate"), DateTimeFormatter.ISO_LOCAL_DATE)
                tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                tvStartDate?.isEnabled = true
            }
            if (savedInstanceState.containsKey("endDate")) {
                endDate = LocalDate.parse(savedInstanceState.getString("endDate"), DateTimeFormatter.ISO_LOCAL_DATE)
                tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
                tvEndDate?.isEnabled = true
                if (endDate != null && endDate!!.isAfter(startDate)) {
                    spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
                    spAlarmPeriods?.isEnabled = false
                } else {
                    spAlarmPeriods?.isEnabled = true
                }
            }
            if (savedInstanceState.containsKey("eventTime")) {
                eventTime = LocalTime.parse(savedInstanceState.getString("eventTime"), DateTimeFormatter.ISO_LOCAL_TIME)
                tvTime?.text = FormatUtils.getFormattedTime(eventTime, lifecycleActivity)
            }
        }
        return view
    }

    override fun onResume() {
        super.onResume()
        // Places the cursor after the last character of the name.
        inputEventName?.setSelection(inputEventName?.text.toString().length)
        // INVISIBLE rather than GONE keeps the end date's space in the row while it is hidden.
        if (cbHasEndDate?.isChecked == true) {
            tvEndDate?.visibility = View.VISIBLE
        } else {
            tvEndDate?.visibility = View.INVISIBLE
        }
    }

    /**
     * Shows or hides the end date text for the checkbox state. The spinner is locked only when the
     * box is checked and the end date is after the start. Unchecking always re-enables it, because
     * formEvent will then set end equal to start.
     */
    private fun handleCbHasEndDateState(isChecked: Boolean) {
        if (isChecked) {
            tvEndDate?.visibility = View.VISIBLE
            tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
            if (endDate != null && endDate!!.isAfter(startDate)) {
                spAlarmPeriods?.isEnabled = false
            } else {
                spAlarmPeriods?.isEnabled = true
            }
        } else {
            tvEndDate?.visibility = View.INVISIBLE
            spAlarmPeriods?.isEnabled = true
        }
    }

    /**
     * Checks run in order and stop at the first failure, each with a toast. A missing name field
     * passes the name check, because only a non-null trimmed empty string fails it. The alarm
     * check tests the same null eventTime as the next check, so it only changes which message
     * appears.
     */
    private fun fieldsValid(): Boolean {
        val eventName = inputEventName?.text?.toString()?.trim()
        if (eventName != null && eventName.isEmpty()) {
            Toast.makeText(context, R.string.event_name_empty, Toast.LENGTH_LONG).show()
            return false
        }
        if (startDate == null) {
            Toast.makeText(context, "Start date is not set", Toast.LENGTH_LONG).show()
            return false
        }
        if (cbHasEndDate != null && cbHasEndDate!!.isChecked && endDate == null) {
            Toast.makeText(context, "End date is not set", Toast.LENGTH_LONG).show()
            return false
        }
        if (cbSetAlarm != null && cbSetAlarm!!.isChecked && eventTime == null) {
            Toast.makeText(context, "Alarm time is not set", Toast.LENGTH_LONG).show()
            return false
        }

        if (eventTime == null) {
            Toast.makeText(context, "Event time is not set", Toast.LENGTH_LONG).show()
            return false
        }
        // A missing spinner counts as REPEAT_NONE, matching formEvent. A missing weekday in
        // two-weekday mode also reopens the selector.
        val alarmRepeatPosition = spAlarmPeriods?.selectedItemPosition ?: EventEntity.REPEAT_NONE
        if (alarmRepeatPosition == EventEntity.REPEAT_TWO_WEEKDAYS) {
            if (mBiWeeklyDayPair == null || mBiWeeklyDayPair!!.first == null || mBiWeeklyDayPair!!.second == null) {
                Toast.makeText(context, R.string.biweekly_not_set, Toast.LENGTH_LONG).show()
                showBiWeeklyDialog()
                return false
            }
        }
        return true
    }

    /**
     * Relies on fieldsValid having run first, since eventTime is force-unwrapped. With the end
     * date box unchecked, the end date becomes the start date. alarm_time is the event time when
     * the alarm box is checked and null otherwise.
     */
    private fun formEvent(): EventEntity {
        mEvent.title = inputEventName?.text?.toString()?.trim()
        mEvent.start_date = startDate
        if (cbHasEndDate != null && cbHasEndDate!!.isChecked) {
            mEvent.end_date = endDate
        } else {
            mEvent.end_date = startDate
        }
        mEvent.event_time = eventTime!!

        if (cbSetAlarm != null && cbSetAlarm!!.isChecked) {
            mEvent.alarm_time = eventTime
        } else {
            mEvent.alarm_time = null
        }
        mEvent.alarm_repeat_position = spAlarmPeriods?.selectedItemPosition ?: EventEntity.REPEAT_NONE
        mEvent.biWeeklyFirstDay = mBiWeeklyDayPair?.first
        mEvent.biWeeklySecondDay = mBiWeeklyDayPair?.second
        return mEvent
    }

    /**
     * Passes the current pair to the selector. mBiWeeklyDayPair changes only when onSelect is
     * called, so closing the selector some other way keeps the old pair.
     */
    private fun showBiWeeklyDialog() {
        val dialog = BiWeeklySelectorDialog.getInstance(
            mBiWeeklyDayPair,
            object : BiWeeklySelectorDialog.OnClickListener {
                override fun onSelect(dayPair: Pair<DayOfWeek?, DayOfWeek?>?) {
                    mBiWeeklyDayPair = dayPair
                }
            }
        )
        dialog.show(requireFragmentManager(), BiWeeklySelectorDialog::class.java.name)
    }

    /**
     * Receives the edited event and the updateAll flag after a successful OK.
     */
    interface OnClickListener {
        fun onSubmit(event: EventEntity, updateAll: Boolean)
    }
}
