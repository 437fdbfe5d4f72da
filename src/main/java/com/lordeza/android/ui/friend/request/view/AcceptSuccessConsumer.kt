package com.lordeza.android.ui.friend.request.view

import app.auth.AuthResult
import i.b.b_2

/**
 * Closes the screen after the accept call returns an AuthResult.
 */
internal class AcceptSuccessConsumer
constructor(private val presenter: FriendRequestPresenter) : b_2<AuthResult> {

    override fun a(t: AuthResult) {
        presenter.view.showProgress()
        presenter.view.close()
    }
}
