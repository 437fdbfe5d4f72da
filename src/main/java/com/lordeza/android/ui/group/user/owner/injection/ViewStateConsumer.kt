/*
 * Sends mapped rows to the view as ListContent with a null second argument, status filtered when a
 * filter was set and loaded otherwise, and the given atEnd flag.
 */
package com.lordeza.android.ui.group.user.owner.injection

import com.lordeza.android.ui.common.ListContent
import rx.functions.Action1

class ViewStateConsumer(
    private val presenter: GroupOwnerRequestsPresenter,
    private val filter: String?,
    private val atEnd: Boolean
) : Action1<List<GroupRequestItemView>> {

    override fun call(groupRequestsViews: List<GroupRequestItemView>) {
        presenter.view.showItems(
            ListContent(
                groupRequestsViews,
                null,
                if (filter != null) ListContent.ContentStatus.filtered else ListContent.ContentStatus.loaded,
                atEnd
            )
        )
    }
}
