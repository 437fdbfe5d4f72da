/*
 * On click, has the selection presenter open the groups screen if credentials are stored, and the
 * login screen if not.
 */
package com.lordeza.android.ui.group

import android.view.View

internal class ConfirmClickListener(private val activity: GroupsSelectionActivity) :
    View.OnClickListener {

    override fun onClick(view: View?) = activity.presenter.updateAuthState()
}
