package com.lordeza.android.ui.friend.list.view

import app.auth.AuthResult
import io.reactivex.functions.Consumer

class StopFriendshipSuccessConsumer(
    private val presenter: FriendViewPresenter
) : Consumer<AuthResult> {

    override fun accept(t: AuthResult) {
        presenter.view.showProgress()
        presenter.view.close()
    }

}
