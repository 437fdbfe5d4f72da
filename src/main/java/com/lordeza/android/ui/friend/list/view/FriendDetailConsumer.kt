/*
 * Receives a loaded Friend, hands it to the presenter and fills the friend view's fields with it.
 */
package com.lordeza.android.ui.friend.list.view

import android.net.Uri
import app.model.Friend
import rx.functions.Action1

class FriendDetailConsumer(
        private val presenter: FriendViewPresenter
) : Action1<Friend> {

    override fun call(t: Friend) {
        // This runs first so that later avatar taps and stop-friendship requests have a friend to
        // act on.
        FriendViewPresenter.setFriendDetail(presenter, t)

        presenter.view.setFirstName(t.firstName)
        presenter.view.setLastName(t.lastName)
        presenter.view.setEmail(t.email)
        presenter.view.setPhone(t.phone)
        // A null avatar URL passes null, which makes the activity show its placeholder icon.
        presenter.view.setAvatar(t.avatarUrl?.let(Uri::parse))
        // In FriendViewActivity this hides the loading view and reveals the content.
        presenter.view.showLoading()
    }

}
