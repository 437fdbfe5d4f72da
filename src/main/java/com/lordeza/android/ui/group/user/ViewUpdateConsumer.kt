package com.lordeza.android.ui.group.user

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import i.b.b_2

internal class ViewUpdateConsumer(
    private val presenter: GroupUsersPresenter,
    private val filterValue: String?,
    private val append: Boolean
) : b_2<List<GroupUserItem>> {

    /**
     * Any non-null filter marks the list as filtered, and null marks it as loaded. append is
     * passed on unchanged.
     */
    override fun a(groupUserViews: List<GroupUserItem>) =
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
