/*
 * Error handler for a bookmark save. It logs the failure under the presenter's tag, shows it, then
 * updates the subjects.
 */
package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class BookmarkErrorConsumer(private val presenter: SubjectPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.log.error(SubjectPresenter.TAG, "Bookmark update error", error)
        presenter.view.showSaveError(error)
        presenter.updateSubjects()
    }
}
