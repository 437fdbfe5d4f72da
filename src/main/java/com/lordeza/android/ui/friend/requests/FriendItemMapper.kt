/*
 * Turns a FriendRequest into a RequestItemView with a display name, a parsed avatar uri and, when
 * a filter is set, the position of the filter text in the name to highlight. filterValue is read
 * through the with(presenter) scope.
 */
package com.lordeza.android.ui.friend.requests

import android.net.Uri
import app.model.FriendRequest
import com.lordeza.android.ui.common.TextHighlight
import rx.functions.Func1

class FriendItemMapper(
        private val presenter: FriendRequestsPresenter
) : Func1<FriendRequest, RequestItemView> {

    override fun call(t: FriendRequest): RequestItemView {
        return t.toItemView()
    }

    private fun FriendRequest.toItemView(): RequestItemView = with(presenter) {
        // A null last name still leaves the space, so "Ann" with no last name gives "Ann ".
        val userName = "$firstName ${lastName ?: ""}"
        // The avatar uri is parsed only when a URL is present. Otherwise it is null.
        val avatarUri = avatarUrl?.let { Uri.parse(it) }

        // An empty filter means nothing to highlight, so the highlight is null.
        if (filterValue.isEmpty()) {
            return@toItemView RequestItemView(id, userName, null, avatarUri)
        }

        // Returns the first case-insensitive match, or -1 if the value does not occur. For
        // example, "Ann Lee" with filter "le" gives 4.
        val start = userName.indexOf(filterValue, ignoreCase = true)

        // For that example the highlight covers from 4 for 2 characters, which is "Le".
        RequestItemView(
                id,
                userName,
                TextHighlight(from = start, count = filterValue.length),
                avatarUri
        )
    }

}
