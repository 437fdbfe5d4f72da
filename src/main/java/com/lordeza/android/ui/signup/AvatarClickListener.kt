/*
 * Forwards taps on the avatar view to the presenter's openAvatar, fetched through the activity.
 */
package com.lordeza.android.ui.signup

import android.view.View

internal class AvatarClickListener(private val activity: SignUpActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        SignUpActivity.getPresenter(activity).openAvatar()
    }
}
