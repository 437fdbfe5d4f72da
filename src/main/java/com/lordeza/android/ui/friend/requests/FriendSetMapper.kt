/*
 * Turns a set of friend requests into a list sorted with ItemComparator.
 */
package com.lordeza.android.ui.friend.requests

import app.model.FriendRequest
import rx.functions.Func1

object FriendSetMapper : Func1<Set<@JvmSuppressWildcards FriendRequest>, List<@JvmSuppressWildcards FriendRequest>> {

    override fun call(t: Set<FriendRequest>): List<FriendRequest> {
        return t.toFriendList()
    }

    private fun Set<FriendRequest>.toFriendList(): List<FriendRequest> {
        // sortedWith returns a new list. Because the sort is stable, ties keep the set's iteration
        // order.
        return sortedWith(ItemComparator())
    }

}
