/*
 * On a successful accept, hides the progress dialog the presenter opened, then closes the screen.
 */
package com.lordeza.android.ui.friend.request.view

import app.auth.AuthResult
import rx.functions.Action1

internal class AcceptSuccessConsumer
constructor(private val presenter: FriendRequestPresenter) : Action1<AuthResult> {

    override fun call(t: AuthResult) {
        presenter.view.hideProgress()
        presenter.view.close()
    }
}
