package com.lordeza.android.ui.friend.list.view

import app.error.RequestError
import io.reactivex.functions.Consumer

class FriendLoadErrorConsumer(
        private val presenter: FriendViewPresenter
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        // A not-found answer closes the screen. Any other failure is shown to the user.
        if (t is RequestError && t.isNotFound()) {
            presenter.view.close()
        } else {
            presenter.view.showLoading()
            presenter.view.showError(t)
        }
    }

}
