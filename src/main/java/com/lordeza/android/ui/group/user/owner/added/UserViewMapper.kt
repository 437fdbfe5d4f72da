/*
 * Builds a row model from a group user by joining the first and last names, and parses the avatar
 * URL when there is one.
 */
package com.lordeza.android.ui.group.user.owner.added

import android.net.Uri
import app.model.GroupUser
import com.lordeza.android.ui.common.TextHighlight

class UserViewMapper(private val filter: String?) {

    fun toUserView(groupUser: GroupUser): AddedUsersItemView {
        // A missing last name leaves a trailing space: a first name of "Ann" alone gives "Ann ".
        val name = "${groupUser.user.firstName} ${groupUser.user.lastName ?: ""}"
        val avatarUri = groupUser.user.avatarUrl?.let { Uri.parse(it) }
        return if (!filter.isNullOrEmpty()) {
            // Finds the first match, ignoring case. For the name "Ann Lee" and the filter "lee",
            // TextHighlight gets 4 and 3; if the filter does not match, there is no highlight.
            val highlightStart = name.indexOf(filter, ignoreCase = true)
            AddedUsersItemView(
                id = groupUser.id,
                friendId = groupUser.user.id,
                name = name,
                nameHighLight = if (highlightStart >= 0) TextHighlight(
                    highlightStart,
                    filter.length
                ) else null,
                avatarUri = avatarUri
            )
        } else {
            AddedUsersItemView(
                id = groupUser.id,
                friendId = groupUser.user.id,
                name = name,
                nameHighLight = null,
                avatarUri = avatarUri
            )
        }
    }
}
