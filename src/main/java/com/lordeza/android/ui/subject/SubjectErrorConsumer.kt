/*
 * Routes a failed subject creation to the view. Authentication failures show the empty state, an
 * unconfirmed account shows the permission error, and any other error is logged and shown.
 */
package com.lordeza.android.ui.subject

import app.auth2.AuthException
import app.error.RequestError
import rx.functions.Action1

internal class SubjectErrorConsumer(
    val presenter: SubjectCreatePresenter
) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        when {
            throwable is AuthException -> {
                presenter.view.showEmptyState()
            }
            // A RequestError for any other reason falls through to the logged branch.
            throwable is RequestError && throwable.isAccountNotConfirmed() -> {
                presenter.view.showPermissionError()
            }
            else -> {
                presenter.log.error(SubjectCreatePresenter.TAG, "Fail to create subject", throwable)
                presenter.view.showError(throwable)
            }
        }
    }
}
