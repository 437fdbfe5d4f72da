package com.lordeza.android.ui.subject

import rx.functions.Action1

/**
 * On start and on every sign-in or sign-out: the current user and the list are loaded again.
 */
internal class SubjectRefreshObserver(private val presenter: SubjectPresenter) : Action1<Int> {
    override fun call(change: Int) {
        presenter.loadCurrentUser()
        presenter.updateSubjects()
    }
}
