package com.lordeza.android.ui.friend.list

internal class FriendListSubscriber<T>(
    private val presenter: FriendsPresenter
) : i.b.b_2<List<FriendItemView>> {

    /**
     * Items are shown first, and loading is hidden after that.
     */
    override fun a(items: List<FriendItemView>) {
        presenter.view.showFriends(items)
        presenter.view.hideLoading()
    }

}
