package com.lordeza.android.ui.subject

import android.view.View

/**
 * A tap on the groups field opens the group selection.
 */
internal class CreateClickListener(private val activity: SubjectCreateActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        activity.presenter.openGroups()
    }
}
