/*
 * Immutable row model for one added user. It holds the id passed to the reject request and matched
 * on removal, the friend id used to open a profile, the display name with an optional highlight
 * range, and an optional avatar URI. Equality and hashCode cover all five fields, and a null
 * highlight or avatar hashes as 0.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.net.Uri
import com.lordeza.android.ui.common.TextHighlight

class AddedUsersItemView(
        val id: String,
        val friendId: String,
        val name: String,
        val nameHighLight: TextHighlight?,
        val avatarUri: Uri?
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        if (other !is AddedUsersItemView) return false

        return id == other.id &&
                friendId == other.friendId &&
                name == other.name &&
                nameHighLight == other.nameHighLight &&
                avatarUri == other.avatarUri
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + friendId.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + (nameHighLight?.hashCode() ?: 0)
        result = 31 * result + (avatarUri?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "AddedUsersItemView(" +
                "id=$id, " +
                "friendId=$friendId, " +
                "name=$name, " +
                "nameHighLight=$nameHighLight, " +
                "avatarUri=$avatarUri)"
    }
}
