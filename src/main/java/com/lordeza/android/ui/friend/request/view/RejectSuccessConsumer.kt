package com.lordeza.android.ui.friend.request.view

import app.auth.AuthResult
import i.b.b_2

/**
 * Closes the screen after the reject call returns an AuthResult.
 */
internal class RejectSuccessConsumer 
constructor(private val presenter: FriendRequestPresenter) : b_2<AuthResult> {

    override fun a(t: AuthResult) {
        presenter.view.showProgress()
        presenter.view.close()
    }
}
