package com.lordeza.android.ui.subject

import rx.functions.Action1

/**
 * Records the trimmed search text, read by the next load.
 */
internal class SubjectPresenterTitleObserver(private val presenter: SubjectPresenter) : Action1<String> {
    override fun call(text: String) {
        presenter.searchText = text
    }
}
