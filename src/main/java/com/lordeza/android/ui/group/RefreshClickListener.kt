/*
 * On click, asks the group activity's presenter to refresh the photo.
 */
package com.lordeza.android.ui.group

import android.view.View

internal class RefreshClickListener(private val activity: GroupViewActivity) : View.OnClickListener {

    override fun onClick(view: View?) = activity.presenter.refreshPhoto()
}
