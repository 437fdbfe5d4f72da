/*
 * Delivers each emitted friend list to the presenter's view, then hides its loading indicator.
 */
package com.lordeza.android.ui.friend.list

internal class FriendListSubscriber(
    private val presenter: FriendsPresenter
) : rx.functions.Action1<List<FriendItemView>> {

    override fun call(items: List<FriendItemView>) {
        presenter.view.showFriends(items)
        presenter.view.hideLoading()
    }

}
