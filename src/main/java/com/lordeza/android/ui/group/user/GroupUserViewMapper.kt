/*
 * Turns a group user, paired with a possibly null second user, into a list row.
 */
package com.lordeza.android.ui.group.user

import android.net.Uri
import app.model.GroupUser
import app.model.User
import com.lordeza.android.ui.common.TextHighlight

internal class GroupUserViewMapper(private val filterValue: String?) {

    fun toGroupUserView(ru: Pair<GroupUser, User?>): UserViewItem {
        val u = ru.first
        val mu = ru.second

        // Name is the first name, a space, then the last name or an empty string, so a missing
        // last name leaves a trailing space.
        return "${u.user.firstName} ${u.user.lastName ?: ""}".let { name ->
            val avatarUri =
                u.user.avatarUrl?.let { avatarUrl ->
                    Uri.parse(avatarUrl)
                }

            // A null or empty filter falls through to the plain row; otherwise the first
            // case-insensitive match is highlighted, e.g. "nn" in "Ann Lee" gives TextHighlight(1,
            // 2), and no match gives none.
            filterValue?.let { v ->
                if (v.isNotEmpty()) {
                    val idx = name.indexOf(v, ignoreCase = true)
                    // isMe is true only when the second user's id equals this row's id; a null
                    // second user gives false.
                    UserViewItem(
                        u.user.id,
                        name,
                        if (idx >= 0) TextHighlight(idx, v.length) else null,
                        avatarUri,
                        u.user.id == mu?.id
                    )
                } else {
                    null
                }
            } ?: UserViewItem(u.user.id, name, null, avatarUri, u.user.id == mu?.id)
        }
    }
}
