package com.lordeza.android.ui.friend.list.view

import rx.functions.Action1

class StopFriendshipErrorConsumer(
        private val presenter: FriendViewPresenter
) : Action1<Throwable> {

    override fun call(t: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(t)
    }

}
