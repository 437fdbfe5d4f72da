/*
 * Reports a failed request on the presenter's view, then hides its progress indicator.
 */
package com.lordeza.android.ui.group.user.owner.injection

import rx.functions.Action1

class ErrorConsumer2(private val presenter: GroupOwnerRequestsPresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        presenter.view.showError(e)
        presenter.view.hideProgress()
    }
}
