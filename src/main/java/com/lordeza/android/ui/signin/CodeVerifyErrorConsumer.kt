package com.lordeza.android.ui.signin

import i.b.b_2

internal class CodeVerifyErrorConsumer(private val presenter: SignInPresenter) : b_2<Throwable> {
    /**
     * Progress is hidden first, so the error appears without a visible spinner.
     */
    override fun a(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
