/*
 * Forwards the dialog's positive button to the hosting activity with the fragment's request code,
 * and does nothing if the activity does not implement PermissionRequiredDialogCallback.
 */
package com.lordeza.android.ui.common

import android.content.DialogInterface

internal class PositiveButtonListener(private val fragment: PermissionRequiredDialogFragment) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val activity = fragment.activity
        if (activity is PermissionRequiredDialogCallback) {
            activity.onPositiveClick(fragment.requestCode)
        }
    }
}
