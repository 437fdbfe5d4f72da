/*
 * Hides the sign-in progress indicator, then shows the received error on the view.
 */
package com.lordeza.android.ui.signin

import rx.functions.Action1

internal class CodeVerifyErrorConsumer(private val presenter: SignInPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
