/*
 * Handles a failed subject search by logging it under the presenter's tag and showing it on the
 * view.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SearchErrorConsumer(private val presenter: SubjectPresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.log.error(SubjectPresenter.TAG, "Subjects search request error", error)
        presenter.view.showLoadError(error)
    }
}
