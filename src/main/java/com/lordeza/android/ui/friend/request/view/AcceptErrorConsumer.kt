/*
 * Handles a failed accept by hiding the progress dialog first and then passing the error to the
 * view.
 */
package com.lordeza.android.ui.friend.request.view

import rx.functions.Action1

internal class AcceptErrorConsumer
constructor(private val presenter: FriendRequestPresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
