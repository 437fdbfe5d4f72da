/*
 * Forwards take-photo taps to the presenter, which checks camera permission before launching the
 * camera.
 */
package com.lordeza.android.ui.signup.avatar

import android.view.View

class TakePhotoClickListener internal constructor(private val activity: UserAvatarEditActivity) : View.OnClickListener {
    override fun onClick(p0: View?) {
        activity.presenter.onTakePhotoClicked()
    }
}
