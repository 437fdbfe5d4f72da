package com.lordeza.android.ui.group.user.owner.injection

import com.lordeza.android.ui.common.ListContent
import com.lordeza.android.ui.common.UnrecoverableError
import io.reactivex.functions.Consumer

class FilterConsumer(private val presenter: GroupOwnerRequestsPresenter) : Consumer<String> {

    override fun accept(filterVal: String) {
        // Non-empty filters shorter than retryLimit show an error state with an empty list. An
        // empty filter never gets here.
        if (filterVal.isNotEmpty() && filterVal.length < presenter.retryLimit) {
            presenter.view.showItems(ListContent(emptyList(), UnrecoverableError(),
                    ListContent.ContentStatus.error, showProgress = false))
        }
    }
}
