package com.lordeza.android.ui.friend.request.view

import android.net.Uri
import app.model.FriendRequest
import i.b.b_2

internal class DetailsLoadedConsumer
constructor(private val presenter: FriendRequestPresenter) : b_2<FriendRequest> {

    override fun a(friendRequest: FriendRequest) {
        // Stored first so a later avatar tap can reach avatarUrl.
        presenter.setFriendRequest(friendRequest)
        presenter.view.setFirstName(friendRequest.firstName)
        presenter.view.setLastName(friendRequest.lastName)
        // A null avatarUrl stays null, which makes the view show the placeholder.
        presenter.view.setAvatar(friendRequest.avatarUrl?.let { Uri.parse(it) })
        presenter.view.showContent()
    }

}
