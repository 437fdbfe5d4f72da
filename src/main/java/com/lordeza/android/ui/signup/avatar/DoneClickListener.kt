/*
 * Forwards Done taps to the presenter, which returns the working image as the result.
 */
package com.lordeza.android.ui.signup.avatar

import android.view.View

internal class DoneClickListener(private val activity: UserAvatarEditActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.presenter.onDoneClicked()
    }
}
