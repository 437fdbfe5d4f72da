/*
 * Sends mapped group rows to the owner's view as error-free content, passing the filtered flag
 * through as the content's last argument.
 */
package com.lordeza.android.ui.group

import com.lordeza.android.ui.common.ListContent
import rx.functions.Action1

internal class GroupListConsumer(
    private val owner: GroupListPresenter, private val query: String?,
    private val filtered: Boolean
) : Action1<List<GroupItemView>> {

    /**
     * Any non-null query, even an empty one, marks the content as filtered rather than loaded.
     */
    override fun call(groupViews: List<GroupItemView>) {
        owner.view.showGroups(
            ListContent(
                groupViews,
                null,
                if (query != null) ListContent.ContentStatus.filtered else ListContent.ContentStatus.loaded,
                filtered
            )
        )
    }
}
