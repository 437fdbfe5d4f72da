package com.lordeza.android.ui.friend.list.view

import app.auth.AuthResult
import rx.functions.Action1

class StopFriendshipSuccessConsumer(
    private val presenter: FriendViewPresenter
) : Action1<AuthResult> {

    override fun call(t: AuthResult) {
        presenter.view.hideProgress()
        presenter.view.close()
    }

}
