package com.lordeza.android.ui.friend.list.view

interface PresenterReceiver {
    fun inject(presenter: FriendViewPresenter)
}
