package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Consumer

class LoadErrorConsumer(private val presenter: GroupOwnerRequestsPresenter) : Consumer<Throwable> {

    override fun accept(e: Throwable) {
        presenter.view.showError(e)
        // Clears searching so LoadMoreConsumer can ask for this page again.
        presenter.searching = false
    }

}
