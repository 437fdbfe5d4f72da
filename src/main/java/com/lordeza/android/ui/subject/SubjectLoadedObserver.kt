package com.lordeza.android.ui.subject

import rx.functions.Action1

/**
 * Each signal (start, location, timer, search text) loads the list or runs the search.
 */
internal class SubjectLoadedObserver(private val presenter: SubjectPresenter) : Action1<Any?> {
    override fun call(signal: Any?) {
        presenter.updateSubjects()
    }
}
