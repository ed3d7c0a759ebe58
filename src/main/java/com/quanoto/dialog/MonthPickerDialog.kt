/*
 * Lets the user pick a month and year on two NumberPickers and reports them to a listener when OK
 * is pressed. The pickers live in the AlertDialog's layout, so onStart looks them up once the
 * dialog is shown, not at creation. onSaveInstanceState stores their values and onCreate reads
 * them back into selectedMonth and selectedYear, which onStart applies. With no saved or earlier
 * value, the pickers default to next month.
 */
package com.quanoto.dialog

import android.app.Dialog
import android.graphics.Typeface
import android.os.Bundle
import android.widget.NumberPicker

import androidx.appcompat.app.AlertDialog

import com.quanoto.R
import com.quanoto.util.CustomizationHelper

import org.threeten.bp.LocalDate

class MonthPickerDialog : BaseDialogFragment() {

    private var npMonth: NumberPicker? = null
    private var npYear: NumberPicker? = null
    private var mDefaultTypeface: Typeface? = null
    /**
     * Set by getInstance or setListener and not saved, so after recreation OK reports nothing
     * until setListener is called again.
     */
    private var mListener: OnClickListener? = null
    /**
     * Null means nothing was restored or picked yet, and onStart then uses the defaults.
     */
    private var selectedMonth: Int? = null
    private var selectedYear: Int? = null

    fun setListener(listener: OnClickListener) {
        mListener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mDefaultTypeface =
            Typeface.create(CustomizationHelper.getFontPref(context), Typeface.NORMAL)
        // Both keys are needed, and onSaveInstanceState writes them only once the pickers exist.
        if (savedInstanceState != null
            && savedInstanceState.containsKey("selectedMonth")
            && savedInstanceState.containsKey("selectedYear")
        ) {
            selectedMonth = savedInstanceState.getInt("selectedMonth")
            selectedYear = savedInstanceState.getInt("selectedYear")
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = context?.let {
            val alertDialog = AlertDialog.Builder(it)
                .setView(R.layout.dialog_month_picker)
                .setPositiveButton(R.string.ok) { _, _ ->
                    val month = npMonth?.value
                    val year = npYear?.value
                    // Reads the pickers at click time; if they were never found, nothing is
                    // reported.
                    if (month != null && year != null) {
                        mListener?.onSubmit(month, year)
                    }
                }
                .setNegativeButton(R.string.cancel) { _, _ -> }
                .create()
            setStyle(STYLE_NO_TITLE, 0)
            alertDialog
        }
        // Without a context, the base class builds the dialog instead.
        return builder ?: super.onCreateDialog(savedInstanceState)
    }

    override fun onStart() {
        super.onStart()
        val today = LocalDate.now()
        // A start after the dialog was hidden keeps what the pickers hold.
        npMonth?.let { selectedMonth = it.value }
        npYear?.let { selectedYear = it.value }

        // The lookup follows super.onStart, which shows the dialog and so inflates the layout
        // passed to setView.
        npMonth = dialog?.findViewById(R.id.npMonth)
        npMonth?.minValue = 1
        npMonth?.maxValue = 12
        // The default is next month, so December gives January of the next year.
        npMonth?.value = selectedMonth ?: today.plusMonths(1).monthValue

        npYear = dialog?.findViewById(R.id.npYear)
        // If today is in year Y, the choices run from Y − 99 through 2099.
        npYear?.minValue = today.year - 99
        npYear?.maxValue = 2099
        // The year comes from the same next-month date, so it always matches the default month.
        npYear?.value = selectedYear ?: today.plusMonths(1).year
    }

    companion object {
        /**
         * Creates the fragment with its listener already attached.
         */
        fun getInstance(listener: OnClickListener): MonthPickerDialog {
            val fragment = MonthPickerDialog()
            fragment.setListener(listener)
            return fragment
        }
    }

    interface OnClickListener {
        fun onSubmit(month: Int, year: Int)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written only once the pickers exist; otherwise onCreate finds no keys and the defaults
        // apply.
        npMonth?.value?.let { outState.putInt("selectedMonth", it) }
        npYear?.value?.let { outState.putInt("selectedYear", it) }
    }
}
