/*
 * Builds a row model from a GroupRequest: it joins the first and last name, parses the avatar URL,
 * and marks where a non-empty filter first appears in the name, ignoring case.
 */
package com.lordeza.android.ui.group.user.owner.injection

import android.net.Uri
import app.model.GroupRequest
import com.lordeza.android.ui.common.TextHighlight
import rx.functions.Func1

class RequestItemMapper(
    private val filter: String?
) : Func1<GroupRequest, GroupRequestItemView> {

    override fun call(t: GroupRequest): GroupRequestItemView {
        return toRequestItem(t)
    }

    fun toRequestItem(request: GroupRequest): GroupRequestItemView {
        // A null last name leaves a trailing space, e.g. "Ann ".
        val name = "${request.user.firstName} ${request.user.lastName ?: ""}"
        val imageUri = request.user.avatarUrl?.let { Uri.parse(it) }
        return if (!filter.isNullOrEmpty()) {
            // With filter "an" and name "Ann Lee", the match starts at 0, giving TextHighlight(0,
            // 2); with no match the highlight is null.
            val start = name.indexOf(filter, ignoreCase = true)
            GroupRequestItemView(
                request.id, request.user.id, name,
                if (start >= 0) TextHighlight(start, filter.length) else null, imageUri
            )
        } else {
            GroupRequestItemView(request.id, request.user.id, name, null, imageUri)
        }
    }
}
