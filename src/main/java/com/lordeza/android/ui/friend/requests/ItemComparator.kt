/*
 * Sorts friend requests by created values descending, so the latest comes first.
 */
package com.lordeza.android.ui.friend.requests

import app.model.FriendRequest

class ItemComparator : Comparator<FriendRequest> {

    override fun compare(first: FriendRequest, second: FriendRequest): Int =
        compareValues(second.created, first.created)
}
