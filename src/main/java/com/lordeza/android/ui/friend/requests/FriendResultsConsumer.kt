/*
 * Pushes a finished list of request items to the search view, then switches the view to its
 * content state.
 */
package com.lordeza.android.ui.friend.requests

import rx.functions.Action1

class FriendResultsConsumer(
    private val presenter: FriendRequestsPresenter
) : Action1<List<RequestItemView>> {

    override fun call(t: List<RequestItemView>) {
        onFriendsLoaded(t)
    }

    private fun onFriendsLoaded(it: List<RequestItemView>) {
        // Results are set before showContent, so the content appears already filled.
        presenter.view.showResults(it)
        presenter.view.showContent()
    }
}
