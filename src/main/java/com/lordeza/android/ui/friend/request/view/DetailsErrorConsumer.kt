package com.lordeza.android.ui.friend.request.view

import app.error.RequestError
import i.b.b_2

internal class DetailsErrorConsumer
constructor(private val presenter: FriendRequestPresenter) : b_2<Throwable> {

    override fun a(error: Throwable) {
        // A request that no longer exists just closes the screen
        if (error is RequestError && error.isNotFound()) {
            presenter.view.close()
        } else {
            // Hides the loading view; for a ConnectionError showError then hides the content
            // again.
            presenter.view.showContent()
            presenter.view.showError(error)
        }
    }
}
