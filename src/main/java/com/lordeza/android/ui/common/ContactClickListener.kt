/*
 * Opens the email chooser addressed to the banned dialog's contact email, then dismisses the
 * dialog.
 */
package com.lordeza.android.ui.common

import android.content.DialogInterface

internal
class ContactClickListener
internal constructor(private val fragment: BannedDialogFragment): DialogInterface.OnClickListener {
    override
    fun onClick(dialog: DialogInterface?, which: Int) {
        BannedDialogFragment.sendContactEmail(fragment)
        fragment.dismiss()
    }
}
