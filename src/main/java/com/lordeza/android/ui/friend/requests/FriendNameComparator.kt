/*
 * Orders friend requests by their updated value, most recent first.
 */
package com.lordeza.android.ui.friend.requests

import app.model.FriendRequest

class FriendNameComparator : Comparator<FriendRequest> {
    override fun compare(o1: FriendRequest, o2: FriendRequest): Int {
        // The arguments are swapped (o2 before o1), which reverses the natural order into
        // descending.
        return compareValues(o2.updated, o1.updated)
    }
}
