/*
 * Maps each Group to a GroupItemView using a fixed query, current user and showFollowed flag.
 * Every row starts unselected. When the query is null or empty there is no title highlight.
 * Otherwise the highlight covers the first case-insensitive match of the query in the title.
 */
package com.lordeza.android.ui.group

import app.model.Group
import app.model.User
import com.lordeza.android.ui.common.TextHighlight
import rx.functions.Func1

internal class GroupItemMapper(
    private val query: String?, private val currentUser: User?,
    private val showFollowed: Boolean
) : Func1<Group, GroupItemView> {

    override fun call(group: Group) = group.toItemView()

    /**
     * Example: title "Hiking Club" with query "club" gives TextHighlight(7, 4). A title that lacks
     * the query gives a start of -1.
     */
    private fun Group.toItemView() =
        if (query.isNullOrEmpty()) GroupItemView(
            id = identifier, owner = owner.id == currentUser?.id ?: false,
            title = title, titleHighlight = null, selected = false,
            picture = picture, isFollowed = followed,
            kind = kind, status = requestedStatus, showFollowed = showFollowed
        ) else GroupItemView(
            id = identifier, owner = owner.id == currentUser?.id,
            title = title,
            titleHighlight = TextHighlight(title.indexOf(query, ignoreCase = true), query.length),
            selected = false,
            picture = picture, isFollowed = followed,
            kind = kind, status = requestedStatus, showFollowed = showFollowed
        )
}
