/*
 * Dismisses the AlertDialog given at construction, not the DialogInterface handed to onClick,
 * whichever button was pressed.
 */
package com.lordeza.android.ui.group

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class DialogDismissListener(private val dialog: AlertDialog) : DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) = dialog.dismiss()
}
