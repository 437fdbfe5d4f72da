/*
 * Handles a failed all-subjects request: logs it with the presenter's logger, records its text in
 * Crashlytics, then shows it on the view.
 */
package com.lordeza.android.ui.subject

import com.crashlytics.android.Crashlytics
import rx.functions.Action1

internal class SubjectsErrorConsumer(private val presenter: SubjectPresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.log.error(SubjectPresenter.TAG, "Subjects request error", error)
        Crashlytics.log(error.toString())
        presenter.view.showLoadError(error)
    }
}
