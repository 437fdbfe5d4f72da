/*
 * Ends a failed submit by hiding the progress indicator, then passing the error to the view.
 */
package com.lordeza.android.ui.signup

import rx.functions.Action1

internal class ErrorObserver(private val presenter: SignupPresenter) :
    Action1<Throwable> {
    override fun call(exc: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(exc)
    }
}
