package com.lordeza.android.ui.subject

import rx.functions.Action1

/**
 * Saves a bookmark change; a failure is shown and the list is loaded again.
 */
internal class BookmarkObserver(private val presenter: SubjectPresenter) : Action1<Pair<SubjectItem, Boolean>> {
    override fun call(selection: Pair<SubjectItem, Boolean>) {
        presenter.mSubjectsService.joinSubject(selection.first.id, selection.second, null)
                .subscribe({ }, BookmarkErrorConsumer(presenter))
    }
}
