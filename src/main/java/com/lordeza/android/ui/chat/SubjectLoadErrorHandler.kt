/*
 * Logs a failure to load the subject under the presenter's tag, then shows the error on the view.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

class SubjectLoadErrorHandler(private val presenter: ChatPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.log.error(presenter.TAG, "Fail to load subject", error)
        presenter.view.showError(error)
    }
}
