package com.lordeza.android.ui.friend.requests

import io.reactivex.functions.Consumer

/**
 * Shows the loaded rows and then switches the screen to its content state.
 */
class FriendResultsConsumer(
    private val presenter: FriendRequestsPresenter
) : Consumer<List<RequestItemView>> {

    override fun accept(t: List<RequestItemView>) {
        onFriendsLoaded(t)
    }

    private fun onFriendsLoaded(it: List<RequestItemView>) {
        // Results are set before showContent, so the content appears already filled.
        presenter.view.showResults(it)
        presenter.view.showContent()
    }
}
