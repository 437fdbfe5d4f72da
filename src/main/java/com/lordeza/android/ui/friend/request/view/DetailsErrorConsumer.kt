package com.lordeza.android.ui.friend.request.view

import app.error.RequestError
import rx.functions.Action1

internal class DetailsErrorConsumer
constructor(private val presenter: FriendRequestPresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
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
