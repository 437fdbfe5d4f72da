/*
 * Forwards avatar image clicks to the activity's presenter by calling showAvatar.
 */
package com.lordeza.android.ui.profile

import android.view.View

class AvatarClickListener(private val activity: ProfileActivity)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        ProfileActivity.getPresenter(activity).showAvatar()
    }
}
