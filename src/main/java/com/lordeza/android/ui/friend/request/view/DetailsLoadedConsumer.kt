/*
 * Applies a loaded friend request: stores it in the presenter for later avatar clicks, fills the
 * names, passes null to setAvatar when there is no avatarUrl, then shows the content.
 */
package com.lordeza.android.ui.friend.request.view

import android.net.Uri
import app.model.FriendRequest
import rx.functions.Action1

internal class DetailsLoadedConsumer
constructor(private val presenter: FriendRequestPresenter) : Action1<FriendRequest> {

    override fun call(friendRequest: FriendRequest) {
        presenter.setFriendRequest(friendRequest)
        presenter.view.setFirstName(friendRequest.firstName)
        presenter.view.setLastName(friendRequest.lastName)
        presenter.view.setAvatar(friendRequest.avatarUrl?.let { Uri.parse(it) })
        presenter.view.showContent()
    }

}
