package com.lordeza.android.ui.signin

import i.b.b_2

internal class CodeSentConsumer(
    private val presenter: SignInPresenter
) : b_2<Int> {
    /**
     * Ignores the received Int, always shows message id 0, then hides progress.
     */
    override fun a(message: Int) {
        presenter.view.showMessage(0)
        presenter.view.hideProgress()
    }
}
