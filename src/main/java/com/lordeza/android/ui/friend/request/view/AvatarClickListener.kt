/*
 * Forwards a click on the avatar to the presenter, which opens the avatar screen.
 */
package com.lordeza.android.ui.friend.request.view

import android.view.View

internal class AvatarClickListener
constructor(private val activity: FriendRequestViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
       activity.presenter.onAvatarClicked()
    }
}
