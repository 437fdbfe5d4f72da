/*
 * Passes any error from the confirmation check to the presenter's view, unchanged, for display.
 */
package com.lordeza.android.ui.activation

import rx.functions.Action1

class ErrorConsumer(private val presenter: ConfirmationNeedsPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.showError(error)
    }

}
