package com.lordeza.android.ui.friend.list.view

import io.reactivex.functions.Consumer

class StopFriendshipErrorConsumer(
        private val presenter: FriendViewPresenter
) : Consumer<Throwable> {

    override fun accept(t: Throwable) {
        presenter.view.showProgress()
        presenter.view.showError(t)
    }

}
