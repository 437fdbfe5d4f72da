package com.lordeza.android.ui.signin

import i.b.b_2

internal class CodeSendErrorConsumer(
    private val presenter: SignInPresenter
) : b_2<Throwable> {
    /**
     * Hides progress before showing the error, so the error never appears over a spinner.
     */
    override fun a(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
