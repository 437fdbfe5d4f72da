/*
 * On an error, hides the sign-in progress indicator and then shows the error on the view.
 */
package com.lordeza.android.ui.signin

import rx.functions.Action1

internal class CodeSendErrorConsumer(
    private val presenter: SignInPresenter
) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
