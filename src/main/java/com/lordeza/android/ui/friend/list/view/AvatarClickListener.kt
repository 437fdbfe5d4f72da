/*
 * Forwards a tap on the friend's avatar to the screen presenter's onAvatarClicked, reaching the
 * presenter through FriendViewActivity.presenterOf.
 */
package com.lordeza.android.ui.friend.list.view

import android.view.View

class AvatarClickListener(
        private val activity: FriendViewActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        FriendViewActivity.presenterOf(activity).onAvatarClicked()
    }

}
