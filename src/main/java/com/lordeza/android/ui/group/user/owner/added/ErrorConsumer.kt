/*
 * Reports a failed load to the view and hides its loading indicator.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Action1

internal class ErrorConsumer(private val presenter: AddedUsersPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.showError(error)
        presenter.view.hideLoading()
    }
}
