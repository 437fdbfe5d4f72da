/*
 * Turns a friend set into a list ordered by first name.
 */
package com.lordeza.android.ui.friend.list

import app.model.Friend

internal object SortFriendsMapper : rx.functions.Func1<Set<Friend>, List<Friend>> {

    override fun call(set: Set<Friend>): List<Friend> {
        return set.sortedBy { it.firstName }
    }
}
