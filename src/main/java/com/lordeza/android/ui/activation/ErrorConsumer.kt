package com.lordeza.android.ui.activation

import i.b.b_2

/**
 * Passes every failure to the view. Sorting connection errors from the rest happens there.
 */
class ErrorConsumer(private val presenter: ConfirmationNeedsPresenter) : b_2<Throwable> {
    override fun a(error: Throwable) {
        presenter.view.showError(error)
    }

}
