package com.lordeza.android.ui.group

import android.view.View

/**
 * Opens group creation, or sign-in first when there are no credentials.
 */
internal class CreateGroupClickListener(private val activity: GroupsActivity) : View.OnClickListener {

    override fun onClick(view: View?) = activity.getPresenter().routeByAuth()
}
