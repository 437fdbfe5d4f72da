/*
 * Opens the join dialog on the given GroupViewActivity whenever the view is clicked.
 */
package com.lordeza.android.ui.group

import android.view.View

internal class ActionClickListener(private val activity: GroupViewActivity) : View.OnClickListener {

    override fun onClick(view: View?) = activity.showJoinDialog()
}
