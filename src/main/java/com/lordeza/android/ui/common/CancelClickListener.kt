/*
 * Forwards a Cancel click to the host activity as a cancelled confirmation with the dialog's id. A
 * host that does not implement the callback is not notified.
 */
package com.lordeza.android.ui.common

import android.content.DialogInterface

internal
class CancelClickListener
internal constructor(private val fragment: ConfirmationDialogFragment): DialogInterface.OnClickListener {
    override
    fun onClick(dialog: DialogInterface?, which: Int) {
        if(fragment.activity is CommonConfirmationDialogCallback) {
            val listener = fragment.activity as CommonConfirmationDialogCallback
            listener.onConfirmationCancelled(ConfirmationDialogFragment.getMessageId(fragment), fragment)
        }
    }
}
