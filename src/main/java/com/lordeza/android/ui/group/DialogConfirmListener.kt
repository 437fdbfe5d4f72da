/*
 * Makes a dialog button reload the group through the activity's presenter. The dialog and button
 * index passed to onClick are ignored.
 */
package com.lordeza.android.ui.group

import android.content.DialogInterface

internal class DialogConfirmListener(private val activity: GroupViewActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        activity.presenter.loadGroup()
    }
}
