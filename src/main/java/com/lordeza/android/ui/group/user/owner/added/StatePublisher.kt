/*
 * Final step of showUsers: it wraps the mapped rows in a ListContent with no error and sends it to
 * the view. A non-null filter marks the content as filtered and a null filter marks it as loaded.
 * The refresh flag passes through unchanged.
 */
package com.lordeza.android.ui.group.user.owner.added

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.ListContent.ContentStatus
import rx.functions.Action1

internal class StatePublisher(
        private val presenter: AddedUsersPresenter,
        private val filter: String?,
        private val refresh: Boolean
) : Action1<MutableList<AddedUsersItemView>> {

    override fun call(groupUserViews: MutableList<AddedUsersItemView>) {
        presenter.view.showUsers(
                ListContent(
                        groupUserViews,
                        null,
                        if (filter != null)
                            ContentStatus.filtered
                        else ContentStatus.loaded,
                        refresh
                )
        )
    }
}
