/*
 * Shows the mapped rows with no error, appending or replacing according to append. Status is
 * filtered whenever a filter string is present, even an empty one, and loaded only when the filter
 * is null.
 */
package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import rx.functions.Action1

internal class ViewUpdateConsumer(
    private val presenter: GroupUsersPresenter,
    private val filterValue: String?,
    private val append: Boolean
) : Action1<List<UserViewItem>> {

    override fun call(groupUserViews: List<UserViewItem>) =
        presenter.view.showContent(
            ListContent(
                groupUserViews,
                null,
                filterValue?.let { ContentStatus.filtered }
                    ?: ContentStatus.loaded,
                append
            )
        )
}
