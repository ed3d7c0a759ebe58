/*
 * Lets the user tick at most two weekdays and reports them. mChecked is indexed by DayOfWeek
 * ordinal, with Monday at 0. getInstance fills it, and the AlertDialog writes each tick into it.
 * OK reports the first two ticked days in week order, with null where fewer were ticked, and
 * cancel reports nothing.
 */
package com.quanoto.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quanoto.R
import org.threeten.bp.DayOfWeek
import org.threeten.bp.format.TextStyle
import java.util.Locale

/** Picks the two weekdays of an event that repeats twice a week. */
class BiWeeklySelectorDialog : BaseDialogFragment() {
    private var mListener: OnClickListener? = null
    /**
     * setMultiChoiceItems keeps this same array in step with the list, so it already holds the new
     * tick when the listener runs.
     */
    private val mChecked = BooleanArray(7)

    interface OnClickListener {
        fun onSelect(dayPair: Pair<DayOfWeek?, DayOfWeek?>?)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val names = DayOfWeek.values().map { it.getDisplayName(TextStyle.FULL, Locale.getDefault()) }
        return AlertDialog.Builder(requireContext())
            .setTitle(R.string.select_two_days)
            .setMultiChoiceItems(names.toTypedArray(), mChecked) { dialog, which, isChecked ->
                // A third day is not taken.
                if (isChecked && mChecked.count { it } > 2) {
                    // The third tick has already raised the count to 3, so it is undone both in
                    // the array and in the list view.
                    mChecked[which] = false
                    (dialog as AlertDialog).listView.setItemChecked(which, false)
                }
            }
            .setPositiveButton(R.string.ok) { _, _ ->
                val days = DayOfWeek.values().filterIndexed { index, _ -> mChecked[index] }
                // For example, Friday and Tuesday ticked give (TUESDAY, FRIDAY), one tick gives
                // (that day, null), and none gives (null, null).
                mListener?.onSelect(Pair(days.getOrNull(0), days.getOrNull(1)))
            }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }

    companion object {
        fun getInstance(dayPair: Pair<DayOfWeek?, DayOfWeek?>?, listener: OnClickListener): BiWeeklySelectorDialog {
            val fragment = BiWeeklySelectorDialog()
            fragment.mListener = listener
            dayPair?.first?.let { fragment.mChecked[it.ordinal] = true }
            dayPair?.second?.let { fragment.mChecked[it.ordinal] = true }
            return fragment
        }
    }
}
