package com.lordeza.android.ui.friend.list.view

import android.view.View

/**
 * Sends the stop-friendship tap to the activity's presenter.
 */
class StopFriendshipClickListener(
    private val activity: FriendViewActivity
) : View.OnClickListener {

    override fun onClick(v: View) {
        FriendViewActivity.presenterOf(activity).stopFriendship()
    }

}
