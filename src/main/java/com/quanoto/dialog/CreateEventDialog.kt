/*
 * Shows a form for a new event with a name, a start date, an optional end date, a time, an alarm
 * flag and a repeat period, then checks it and hands an EventEntity to a listener. getInstance
 * puts the listener and an optional start date on a new instance. onCreateView fills in defaults,
 * wires the date, time and repeat pickers, and then overwrites the defaults with any saved state.
 * The OK button runs fieldsValid and then formEvent before calling the listener. The picked dates
 * and time are kept in fields and written to the saved-state Bundle as ISO strings.
 */
package com.quanoto.dialog

import android.app.DatePickerDialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.TableRow
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatSpinner

import com.quanoto.R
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
 * Picker results live in the nullable fields below, and the views are looked up in onCreateView,
 * so every view access goes through a safe call.
 */
class CreateEventDialog : BaseDialogFragment() {
  private var titleDialog: TextView? = null
  private var inputEventName: EditText? = null
  private var tvTime: TextView? = null
  private var tvStartDate: TextView? = null
  private var tvEndDate: TextView? = null
  private var endDateRow: TableRow? = null
  private var cbSetAlarm: AppCompatCheckBox? = null
  private var cbHasEndDate: AppCompatCheckBox? = null
  private var spAlarmPeriods: AppCompatSpinner? = null

  private var btnOK: AppCompatButton? = null
  private var btnCancel: AppCompatButton? = null
  /**
   * Set by getInstance; OK only submits when this is non-null.
   */
  internal var listener: OnClickListener? = null

  /**
   * May be preset by getInstance before the view exists; onCreateView keeps a preset value and
   * only falls back to today when it is null.
   */
  private var startDate: LocalDate? = null
  private var endDate: LocalDate? = null
  private var eventTime: LocalTime? = null
  /**
   * Written only by the BiWeeklySelectorDialog callback; fieldsValid needs both days to be
   * non-null when the repeat is REPEAT_TWO_WEEKDAYS.
   */
  private var mBiWeeklyDayPair: Pair<DayOfWeek?, DayOfWeek?>? = null

  interface OnClickListener {
    fun onSubmit(event: EventEntity)
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    // A theme value of 0 inflates dialog_create_event; any other value uses the _white layout.
    val view: View =
      if (CustomizationHelper.getTheme(lifecycleActivity) == 0) inflater.inflate(
        R.layout.dialog_create_event,
        container,
        false
      ) else inflater.inflate(R.layout.dialog_create_event_white, container, false)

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

    val tvTimeLabel = view.findViewById<TextView>(R.id.tv_time_label)
    if (tvTimeLabel != null) {
      tvTimeLabel.text = getString(R.string.time) + ":"
    }

    titleDialog?.setText(R.string.create_event)
    // While the field has focus, the parent is kept from stealing the gesture so the text itself
    // can scroll. Lifting the finger (ACTION_UP) hands control back. Returning false lets the
    // EditText still handle the touch.
    inputEventName?.setOnTouchListener { v, event ->
      if (inputEventName!!.hasFocus()) {
        v.parent.requestDisallowInterceptTouchEvent(true)
        when (event.action and MotionEvent.ACTION_MASK) {
          MotionEvent.ACTION_UP -> {
            v.parent.requestDisallowInterceptTouchEvent(false)
          }
        }
      }
      false
    }
    val today = LocalDate.now()
    if (startDate == null) { // it was not set from outside
      startDate = today
    }
    // The end date is reset to the start date on every view creation and is only replaced later if
    // saved state holds one.
    endDate = startDate

    eventTime = LocalTime.now()

    // The pattern gives the day without padding, a short month name and the full year, for example
    // 5-Mar followed by the year.
    tvStartDate?.text = startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))

    tvEndDate?.text = endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
    tvTime?.text =
      FormatUtils.getFormattedTime(eventTime, lifecycleActivity)

    tvStartDate?.setOnClickListener {
      val c = context
      if (c != null) {
        // DatePickerDialog counts months from 0, so monthValue - 1 goes in here and the callback
        // adds 1 back.
        val d = startDate ?: LocalDate.now()
        val dialog = DatePickerDialog(
          c, { _, year, month, dayOfMonth ->
            val date = LocalDate.of(year, month + 1, dayOfMonth)


            // Here && binds tighter than ||. The end date follows the new start when it falls
            // before it, or when the two were equal. For example, with start and end both on the
            // 10th, picking the 12th moves both; with the end on the 20th, picking the 12th leaves
            // the end alone, and picking the 25th moves it to the 25th.
            if (endDate != null && endDate!!.isBefore(date) || endDate == startDate) {
              endDate = date
              tvEndDate?.text =
                date.format(
                  DateTimeFormatter.ofPattern("d-MMM-yyy")
                )
            }
            startDate = date

            if (startDate != null)
              tvStartDate?.text =
                startDate!!.format(
                  DateTimeFormatter.ofPattern("d-MMM-yyy")
                )
          },
          d.year,
          d.monthValue - 1,
          d.dayOfMonth
        )
        dialog.show()
      }
    }


    tvEndDate?.setOnClickListener {
      val c = context
      if (c != null) {
        val d = endDate ?: LocalDate.now()
        val dialog = DatePickerDialog(
          c, { _, year, month, dayOfMonth ->
            endDate = LocalDate.of(year, month + 1, dayOfMonth)
            if (endDate != null)
              tvEndDate?.text =
                endDate!!.format(
                  DateTimeFormatter.ofPattern("d-MMM-yyy")
                )

            // An end later than the start makes the event span several days, so the repeat is
            // forced to REPEAT_NONE and the spinner is locked; an end on the same day unlocks it.
            if (endDate != null && endDate!!.isAfter(startDate)) {
              spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
              spAlarmPeriods?.isEnabled = false
            } else {
              spAlarmPeriods?.isEnabled = true
            }
          },
          d.year,
          d.monthValue - 1,
          d.dayOfMonth
        )
        // minDate takes epoch milliseconds: midnight of the start date in the device zone, in
        // seconds, times 1000. This keeps the picker from offering an end before the start.
        if (startDate != null) {
          dialog.datePicker.minDate =
            startDate!!.atStartOfDay(ZoneId.systemDefault())
              .toEpochSecond() * 1000
        } else {
          dialog.datePicker.minDate =
            LocalDate.now().atStartOfDay(ZoneId.systemDefault())
              .toEpochSecond() * 1000
        }
        dialog.show()
      }
    }

    // Hiding uses INVISIBLE, so the layout keeps its space. Unticking unlocks the repeat spinner,
    // because formEvent then uses the start date as the end.
    cbHasEndDate?.setOnCheckedChangeListener { _, isChecked ->
      if (isChecked) {
        tvEndDate?.visibility = View.VISIBLE
        tvEndDate?.text =
          endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        if (endDate != null && endDate!!.isAfter(startDate)) {
          spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
          spAlarmPeriods?.isEnabled = false
        } else {
          spAlarmPeriods?.isEnabled = true
        }
      } else {
        tvEndDate?.visibility = View.INVISIBLE
        spAlarmPeriods?.isEnabled = true
      }
    }

    tvTime?.setOnClickListener {
      if (context != null) {
        val dialogTime = if (eventTime != null) eventTime!! else LocalTime.now()
        // A 24-hour clock is used only when the stored format is exactly "HH:mm"; anything else
        // gets 12-hour.
        val timeFormat24h = CustomizationHelper.getTimeFormat(lifecycleActivity) == "HH:mm"

        val timePicker =
          MaterialTimePicker.Builder()
            .setTimeFormat(if (timeFormat24h) TimeFormat.CLOCK_24H else TimeFormat.CLOCK_12H)
            .setHour(dialogTime.hour)
            .setMinute(dialogTime.minute)
            .setTitleText("")
            .setInputMode(MaterialTimePicker.INPUT_MODE_KEYBOARD)
            .build()
        lifecycleActivity?.let { timePicker.show(it.supportFragmentManager, "MaterialTimePickerTAG") }
        timePicker.addOnPositiveButtonClickListener {
          // Built from hour and minute only, so seconds and nanos become zero, unlike the
          // LocalTime.now() default.
          eventTime = LocalTime.of(timePicker.hour, timePicker.minute)
          if (eventTime != null)
            tvTime?.text =
              FormatUtils.getFormattedTime(eventTime, lifecycleActivity)
        }
      }
    }
    val c = context
    if (c != null) {
      val spinnerItemLayout = if (CustomizationHelper.getTheme(c) == 0) {
        R.layout.spinner_item
      } else {
        R.layout.spinner_item_white
      }
      // Each entry is drawn into R.id.textView inside the chosen item layout.
      spAlarmPeriods?.adapter = ArrayAdapter(
        c, spinnerItemLayout, R.id.textView,
        resources.getStringArray(R.array.alarm_repeat_arrays)
      )
    }

    // Spinner positions are compared directly with EventEntity constants, so the order of
    // alarm_repeat_arrays must match those values.
    spAlarmPeriods?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The end-date row is shown only for a non-repeating event.
        if (position == EventEntity.REPEAT_NONE) {
          endDateRow?.visibility = View.VISIBLE
        } else {
          endDateRow?.visibility = View.GONE
        }
        // Android also calls onItemSelected on the spinner's first layout and when setSelection
        // changes the position, so choosing two weekdays in any of these ways opens the selector.
        if (position == EventEntity.REPEAT_TWO_WEEKDAYS) {
          showBiWeeklyDialog()
        }
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }



    // fieldsValid shows its own toast on failure. On success the dialog is dismissed once
    // formEvent returns an event, and the early return skips the generic toast only when a
    // listener received it.
    btnOK?.setOnClickListener {
      if (fieldsValid()) {
        val newEvent = formEvent()
        if (newEvent != null) {
          dialog?.dismiss()
          if (listener != null) {
            listener!!.onSubmit(newEvent)
            return@setOnClickListener
          }
        }

        Toast.makeText(
          context, "Fill in all values",
          Toast.LENGTH_LONG
        )
          .show()
      }
    }

    btnCancel?.setOnClickListener { dialog?.dismiss() }

    // Removes the title bar and makes the window background transparent, so only the inflated
    // layout's own background shows.
    setStyle(STYLE_NO_TITLE, 0)
    dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    dialog?.window?.setBackgroundDrawable(ColorDrawable(resources.getColor(R.color.transparent)))
    // The restore runs after the defaults and listeners are set, so saved values replace today and
    // now, and the screen text is refreshed to match.
    if (savedInstanceState != null) {
      //day
      if (savedInstanceState.containsKey("startDate")) {
        startDate =
          LocalDate.parse(
            savedInstanceState.getString("startDate"),
            DateTimeFormatter.ISO_LOCAL_DATE
          )

        tvStartDate?.text =
          startDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvStartDate?.isEnabled = true
      }

      if (savedInstanceState.containsKey("endDate")) {
        endDate =
          LocalDate.parse(
            savedInstanceState.getString("endDate"),
            DateTimeFormatter.ISO_LOCAL_DATE
          )

        tvEndDate?.text =
          endDate?.format(DateTimeFormatter.ofPattern("d-MMM-yyy"))
        tvEndDate?.isEnabled = true
        // Applies the same multi-day rule as the end-date picker.
        if (endDate != null && endDate!!.isAfter(startDate)) {
          spAlarmPeriods?.setSelection(EventEntity.REPEAT_NONE)
          spAlarmPeriods?.isEnabled = false
        } else {
          spAlarmPeriods?.isEnabled = true
        }
      }


      // time
      if (savedInstanceState.containsKey("eventTime")) {
        eventTime =
          LocalTime.parse(
            savedInstanceState.getString("eventTime"),
            DateTimeFormatter.ISO_LOCAL_TIME
          )

        tvTime?.text =
          FormatUtils.getFormattedTime(eventTime, lifecycleActivity)
      }
    }
    return view
  }


  /**
   * Makes the end date's visibility match the checkbox each time the dialog resumes.
   */
  override fun onResume() {
    super.onResume()
    if (cbHasEndDate?.isChecked == true) {
      tvEndDate?.visibility = View.VISIBLE
    } else {
      tvEndDate?.visibility = View.INVISIBLE
    }
  }

  /**
   * The checks run in order and the first one that fails shows a toast and returns false. A name
   * of only spaces trims to empty and fails, while a null view makes the check compare null with
   * true and pass.
   */
  private fun fieldsValid(): Boolean {
    if (inputEventName?.text
        ?.toString()
        ?.trim()?.isEmpty() == true
    ) {
      Toast.makeText(context, R.string.event_name_empty, Toast.LENGTH_LONG)
        .show()
      return false
    }

    if (startDate == null) {
      Toast.makeText(context, "Start date is not set", Toast.LENGTH_LONG)
        .show()
      return false
    }

    if (cbHasEndDate?.isChecked == true && endDate == null) {
      Toast.makeText(context, "End date is not set", Toast.LENGTH_LONG)
        .show()
      return false
    }
    // With the alarm box ticked, a missing time gets the alarm message; otherwise the next check
    // reports it.
    if (cbSetAlarm?.isChecked == true && eventTime == null) {
      Toast.makeText(context, "Alarm time is not set", Toast.LENGTH_LONG)
        .show()
      return false
    }
    if (eventTime == null) {
      Toast.makeText(context, "Event time is not set", Toast.LENGTH_LONG)
        .show()
      return false
    }

    // A missing spinner counts as REPEAT_NONE. For two weekdays, an incomplete pair also reopens
    // the selector.
    return if ((spAlarmPeriods?.selectedItemPosition ?: EventEntity.REPEAT_NONE) == EventEntity.REPEAT_TWO_WEEKDAYS) {
      if (mBiWeeklyDayPair != null && mBiWeeklyDayPair?.first != null && mBiWeeklyDayPair?.second != null) {
        true
      } else {
        Toast.makeText(context, R.string.biweekly_not_set, Toast.LENGTH_LONG)
          .show()
        showBiWeeklyDialog()
        false
      }
    } else true
  }

  private fun formEvent(): EventEntity? {
    val name = inputEventName?.text?.toString()?.trim()
    // This local shadows the field: the picked end date is used only when the box is ticked,
    // otherwise the event ends on its start date.
    val endDate = if (cbHasEndDate?.isChecked == true) this.endDate else startDate
    // The alarm time is the event time when the box is ticked and null otherwise.
    val alarmTime = if (cbSetAlarm?.isChecked == true) eventTime else null
    val alarmPeriod = spAlarmPeriods?.selectedItemPosition ?: EventEntity.REPEAT_NONE
    val time = eventTime

    // Returns null only when the name or the time is null, and the OK handler then shows the
    // generic toast.
    return if (name != null && time != null) {
      EventEntity.getUserManualEventFrom(
        name, startDate, endDate, time,
        alarmTime, alarmPeriod,
        mBiWeeklyDayPair?.first, mBiWeeklyDayPair?.second
      )
    } else null
  }

  private fun showBiWeeklyDialog() {
    // Each call shows a new selector, tagged with its class name; requireFragmentManager throws if
    // the fragment is not attached.
    BiWeeklySelectorDialog.getInstance(
      null,
      object : BiWeeklySelectorDialog.OnClickListener {
        override fun onSelect(dayPair: Pair<DayOfWeek?, DayOfWeek?>?) {
          mBiWeeklyDayPair = dayPair
        }
      }).show(
      requireFragmentManager(),
      BiWeeklySelectorDialog::class.java.name
    )
  }

  /**
   * Only non-null values are written, under the same keys and ISO formats the restore in
   * onCreateView reads, so a missing key leaves that default in place.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    //day
    if (startDate != null) {
      outState.putString(
        "startDate",
        startDate!!.format(DateTimeFormatter.ISO_LOCAL_DATE)
      )
    }
    if (endDate != null) {
      outState.putString(
        "endDate",
        endDate!!.format(DateTimeFormatter.ISO_LOCAL_DATE)
      )
    }
    // time
    if (eventTime != null) {
      outState.putString(
        "eventTime",
        eventTime!!.format(DateTimeFormatter.ISO_LOCAL_TIME)
      )
    }
  }

  companion object {
    /**
     * The values are set on fields, not fragment arguments, so after recreation the start date
     * survives only through onSaveInstanceState.
     */
    fun getInstance(
      startDate: LocalDate?,
      listener: OnClickListener
    ): CreateEventDialog {
      val f = CreateEventDialog()
      f.listener = listener
      f.startDate = startDate
      return f
    }
  }
}
