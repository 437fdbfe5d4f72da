/*
 * Immutable row model for one group request: request id, requesting user's id, display name,
 * optional name highlight and optional avatar Uri. Equality and hashing are written by hand over
 * all five fields, so two separately built rows with the same content compare equal.
 */
package com.lordeza.android.ui.group.user.owner.injection

import android.net.Uri
import com.lordeza.android.ui.common.TextHighlight

class GroupRequestItemView(
    val id: String,
    val friendId: String,
    val name: String,
    val nameHighlight: TextHighlight?,
    val avatarUri: Uri?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is GroupRequestItemView) return false

        // Any differing field makes the rows unequal; the null-safe != also treats two null
        // highlights or avatars as equal.
        if (id != other.id || friendId != other.friendId ||
            name != other.name || nameHighlight != other.nameHighlight ||
            avatarUri != other.avatarUri) {
            return false
        }
        return true
    }

    /**
     * Uses the usual multiply-by-31 fold, with null fields contributing 0, so equal rows always
     * hash equally.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + friendId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (nameHighlight?.hashCode() ?: 0)
        result = 31 * result + (avatarUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "GroupRequestsItemView(" +
            "id=$id, " +
            "friendId=$friendId, " +
            "name=$name, " +
            "nameHighLight=$nameHighlight, " +
            "avatarUri=$avatarUri)"
    }
}
