/*
 * Handles a failed friend load: a not-found request error closes the screen, and any other error
 * reveals the content and reports the error.
 */
package com.lordeza.android.ui.friend.list.view

import app.error.RequestError
import rx.functions.Action1

class FriendLoadErrorConsumer(
        private val presenter: FriendViewPresenter
) : Action1<Throwable> {

    override fun call(t: Throwable) {
        // Both checks must hold, so a RequestError that is not a not-found goes to the else
        // branch.
        if (t is RequestError && t.isNotFound()) {
            presenter.view.close()
        } else {
            presenter.view.showLoading()
            presenter.view.showError(t)
        }
    }

}
