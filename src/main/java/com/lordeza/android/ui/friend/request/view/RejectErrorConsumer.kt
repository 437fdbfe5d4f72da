package com.lordeza.android.ui.friend.request.view

import i.b.b_2

/**
 * Shows the reject failure through the same path as load errors.
 */
internal class RejectErrorConsumer
constructor(private val presenter: FriendRequestPresenter) : b_2<Throwable> {

    override fun a(error: Throwable) {
        presenter.view.showProgress()
        presenter.view.showError(error)
    }
}
