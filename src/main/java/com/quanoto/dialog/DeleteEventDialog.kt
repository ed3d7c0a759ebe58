/*
 * Asks for confirmation before a delete and reports the choice through onSubmit: false deletes
 * only this event, true deletes the whole series. getInstance sets the recurring flag and the
 * listener before the dialog is shown, and onCreateDialog picks the buttons from that flag. Cancel
 * reports nothing.
 */
package com.quanoto.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import com.quanoto.R

/**
 * Confirms a delete. For an event of a series it asks whether only this event or the whole series
 * goes.
 */
class DeleteEventDialog : BaseDialogFragment() {
    private var mListener: OnClickListener? = null
    private var mIsRecurring = false

    interface OnClickListener {
        fun onSubmit(deleteAll: Boolean)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext())
            .setMessage(R.string.delete_event_question)
            .setNegativeButton(R.string.cancel, null)
        // A recurring event gets two choices; any other event gets a single Delete button, which
        // always passes false.
        if (mIsRecurring) {
            builder.setPositiveButton(R.string.this_event) { _, _ -> mListener?.onSubmit(false) }
                .setNeutralButton(R.string.all_events) { _, _ -> mListener?.onSubmit(true) }
        } else {
            builder.setPositiveButton(R.string.delete) { _, _ -> mListener?.onSubmit(false) }
        }
        return builder.create()
    }

    companion object {
        fun getInstance(isRecurring: Boolean, listener: OnClickListener): DeleteEventDialog {
            val fragment = DeleteEventDialog()
            fragment.mIsRecurring = isRecurring
            fragment.mListener = listener
            return fragment
        }
    }
}
