/*
 * Decides whether a friend request passes the presenter's current search text. With an empty
 * filter every request passes. Otherwise the first or last name must contain the text, ignoring
 * case.
 */
package com.lordeza.android.ui.friend.requests

import app.model.FriendRequest
import rx.functions.Func1

class FriendSearchFilter(
        private val presenter: FriendRequestsPresenter
) : Func1<FriendRequest, Boolean> {

    override fun call(t: FriendRequest): Boolean {
        return t.matchesQuery()
    }

    private fun FriendRequest.matchesQuery(): Boolean = with(presenter) {
        // A null last name counts as no match. Filter "an" keeps "Dan Roe" through the first name,
        // and it drops "Bob" who has no last name.
        if (filterValue.isNotEmpty() && !firstName.contains(filterValue, true)
                && lastName?.contains(filterValue, true) != true) {
            return@matchesQuery false
        }
        true
    }

}
