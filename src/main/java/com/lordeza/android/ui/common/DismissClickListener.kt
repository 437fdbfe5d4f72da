/*
 * Closes the banned dialog without any other action or host notification.
 */
package com.lordeza.android.ui.common

import android.content.DialogInterface

internal
class DismissClickListener
internal constructor(private val fragment: BannedDialogFragment): DialogInterface.OnClickListener {
    override
    fun onClick(dialog: DialogInterface?, which: Int) {
        fragment.dismiss()
    }
}
