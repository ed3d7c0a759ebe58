package com.quanoto.dialog

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity

/** Base of the app's dialogs. */
abstract class BaseDialogFragment : DialogFragment() {
    /** The activity the dialog is attached to, or null while it is detached. */
    val lifecycleActivity: FragmentActivity?
        get() = activity
}
