/*
 * Error handler at the end of submit's chain, which hides the progress dialog before the view
 * presents the error.
 */
package com.lordeza.android.ui.chat.complaint

import rx.functions.Action1

internal class ComplaintErrorConsumer(private val presenter: ComplaintPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        with(presenter.view) {
            showError(error)
        }
    }
}
