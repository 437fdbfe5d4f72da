package com.lordeza.android.ui.friend.list

import app.model.Friend

/**
 * Case-sensitive by first name; equal first names keep set order.
 */
internal object SortFriendsMapper : i.b.o<Set<Friend>, List<Friend>> {

    override fun a(set: Set<Friend>): List<Friend> {
        return set.sortedBy { it.firstName }
    }
}
