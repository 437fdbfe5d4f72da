package com.lordeza.android.ui.subject

import app.auth2.AuthException
import app.error.RequestError
import i.b.b_2

internal class SubjectErrorConsumer(
    val presenter: SubjectCreatePresenter
) : b_2<Throwable> {
    override fun a(throwable: Throwable) {
        // Auth failures and unconfirmed accounts get their own screens, and only other errors are
        // logged and shown.
        when {
            throwable is AuthException -> {
                presenter.view.showEmptyState()
            }
            throwable is RequestError && throwable.isAccountNotConfirmed -> {
                presenter.view.showPermissionError()
            }
            else -> {
                presenter.log.error(SubjectCreatePresenter.TAG, "Fail to create subject", throwable)
                presenter.view.showError(throwable)
            }
        }
    }
}
