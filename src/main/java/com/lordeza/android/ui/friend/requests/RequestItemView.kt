/*
 * Holds one friend request row: id, display name, optional highlight range and optional avatar
 * uri. Value equality and hashing cover all four fields.
 */
package com.lordeza.android.ui.friend.requests

import android.net.Uri
import com.lordeza.android.ui.common.TextHighlight

class RequestItemView(
        val friendId: String,
        val name: String,
        val nameHighLight: TextHighlight?,
        val avatarUri: Uri?
) {

    /**
     * Two items are equal only when all four fields are equal, including a null highlight or uri
     * on both.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is RequestItemView &&
                friendId == other.friendId &&
                name == other.name &&
                nameHighLight == other.nameHighLight &&
                avatarUri == other.avatarUri
    }

    override fun hashCode(): Int {
        var result = friendId.hashCode()
        result = 31 * result + name.hashCode()
        // Kotlin's hashCode on a nullable value gives 0 for null, so a missing highlight or avatar
        // does not throw here.
        result = 31 * result + nameHighLight.hashCode()
        result = 31 * result + avatarUri.hashCode()
        return result
    }

    override fun toString(): String {
        return "RequestItemView(friendId=$friendId, name=$name, nameHighLight=$nameHighLight, avatarUri=$avatarUri)"
    }

}
