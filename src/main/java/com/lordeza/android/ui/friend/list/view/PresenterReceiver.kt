package com.lordeza.android.ui.friend.list.view

interface PresenterReceiver {
    fun setPresenter(presenter: FriendViewPresenter)
}
