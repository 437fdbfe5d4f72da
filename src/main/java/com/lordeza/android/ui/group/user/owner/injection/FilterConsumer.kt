package com.lordeza.android.ui.group.user.owner.injection

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import rx.functions.Action1

class FilterConsumer(private val presenter: GroupOwnerRequestsPresenter) : Action1<String> {

    override fun call(filterVal: String) {
        // Non-empty filters shorter than minFilterLength show an error state with an empty list. An
        // empty filter never gets here.
        if (filterVal.isNotEmpty() && filterVal.length < presenter.minFilterLength) {
            presenter.view.showItems(ListContent(emptyList(), UnrecoverableError(),
                    ListContent.ContentStatus.error, false))
        }
    }
}
