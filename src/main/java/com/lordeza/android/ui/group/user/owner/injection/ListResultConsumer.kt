package com.lordeza.android.ui.group.user.owner.injection

import com.lordeza.android.ui.common.Quadruple
import app.model.GroupRequest
import rx.functions.Action1

class ListResultConsumer(private val presenter: GroupOwnerRequestsPresenter)
    : Action1<Quadruple<List<GroupRequest>, Error?, String?, Boolean>> {

    override fun call(result: Quadruple<List<GroupRequest>, Error?, String?, Boolean>) {

        val error = result.second
        val filterVal = result.third
        val hasMore = result.fourth

        // The list in the result is not used; loadRequests gets the presenter's own list.
        presenter.loadRequests(presenter.requests, error, filterVal, hasMore)

        // Clearing searching lets LoadMoreConsumer ask again, and lastPageLoaded turns true only once
        // the last page has arrived.
        presenter.searching = false
        presenter.lastPageLoaded = !hasMore
    }
}
