/*
 * Forwards a click to the activity's presenter, which starts the reject request.
 */
package com.lordeza.android.ui.friend.request.view

import android.view.View

internal class RejectClickListener
constructor(private val activity: FriendRequestViewActivity) : View.OnClickListener {

    override fun onClick(view: View) {
       activity.presenter.reject()
    }
}
