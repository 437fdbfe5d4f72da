/*
 * Friends-list screen contract: it exposes the search query text and shows loading, errors,
 * messages and friends.
 */
package com.lordeza.android.ui.friend.list

interface FriendListView {

    val searchQuery: rx.Observable<String>

    fun showLoading()

    fun showError(throwable: Throwable)

    fun hideLoading()

    fun showMessage(message: String)

    fun showFriends(friends: List<FriendItemView>)

}
