/*
 * Immutable data for one friend row: id, name, an optional highlight range within the name and an
 * optional avatar. Equality and hashing cover all four fields, so two items are equal only when
 * every field matches.
 */
package com.lordeza.android.ui.friend.list

import android.net.Uri
import com.lordeza.android.ui.common.TextHighlight

class FriendItemView(
    val friendId: String,
    val name: String,
    val nameHighlight: TextHighlight?,
    val avatarUri: Uri?
) {

    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is FriendItemView -> false
            friendId != other.friendId -> false
            name != other.name -> false
            nameHighlight != other.nameHighlight -> false
            avatarUri != other.avatarUri -> false
            else -> true
        }
    }

    /**
     * Folds the fields in with multiplier 31, with nulls counting as 0. For field hashes 1, 2, 0,
     * 0 the result is ((1*31+2)*31+0)*31+0 = 31713, and overflow wraps silently.
     */
    override fun hashCode(): Int {
        var hash = friendId.hashCode()
        hash *= 31
        hash += name.hashCode()
        hash *= 31
        hash += nameHighlight?.hashCode() ?: 0
        hash *= 31
        hash += avatarUri?.hashCode() ?: 0
        return hash
    }

    override fun toString(): String {
        return "FriendItemView(friendId=$friendId, " +
                "name=$name, " +
                "nameHighLight=$nameHighlight, " +
                "avatarUri=$avatarUri" +
                ")"
    }

}
