package com.lordeza.android.ui.signup

import io.reactivex.functions.Consumer

/**
 * Receives the single terminal error of the submit chain and passes it to the view.
 */
internal class ErrorObserver(private val presenter: SignupPresenter) :
    Consumer<Throwable> {
    override fun accept(exc: Throwable) {
        presenter.view.showProgress()
        presenter.view.showError(exc)
    }
}
