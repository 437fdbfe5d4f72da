/*
 * Colours the held AlertDialog's negative button black once the dialog is shown, since its buttons
 * are only available after showing. The !! throws if the dialog has no negative button.
 */
package com.lordeza.android.ui.group

import android.content.DialogInterface
import android.graphics.Color
import androidx.appcompat.app.AlertDialog

internal class DialogShowListener(private val dialog: AlertDialog) : DialogInterface.OnShowListener {

    override fun onShow(dialog1: DialogInterface?) {
        this@DialogShowListener.dialog.getButton(
            DialogInterface.BUTTON_NEGATIVE
        )!!.setTextColor(
            Color.BLACK
        )
    }
}
