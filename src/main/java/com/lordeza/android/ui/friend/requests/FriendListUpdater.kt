/*
 * Replaces the presenter's requests with a freshly received list and passes them on to
 * observeRequests.
 */
package com.lordeza.android.ui.friend.requests

import app.model.FriendRequest
import rx.functions.Action1

class FriendListUpdater(
        private val presenter: FriendRequestsPresenter
) : Action1<List<@JvmSuppressWildcards FriendRequest>> {

    override fun call(t: List<FriendRequest>) {
        updateFriends(t)
    }

    private fun updateFriends(it: List<FriendRequest>) = with(presenter) {
        // The same list object is kept. Only its contents are swapped, and an empty input leaves
        // it empty.
        requests.clear()
        requests.addAll(it)

        // Called after the refill, so it always sees the new contents.
        observeRequests(requests)
    }

}
