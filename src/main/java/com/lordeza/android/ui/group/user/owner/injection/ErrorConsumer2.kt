package com.lordeza.android.ui.group.user.owner.injection

import io.reactivex.functions.Consumer

class ErrorConsumer2(private val presenter: GroupOwnerRequestsPresenter) : Consumer<Throwable> {

    /**
     * Shows the error before hiding progress, and leaves the request list as it is.
     */
    override fun accept(e: Throwable) {
        presenter.view.showError(e)
        presenter.view.hideProgress()
    }
}
