/*
 * Forwards Remove taps to the presenter, which deletes the working file and shows the placeholder.
 */
package com.lordeza.android.ui.signup.avatar

import android.view.View

internal class RemoveClickListener(private val activity: UserAvatarEditActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.presenter.onRemoveClicked()
    }
}
