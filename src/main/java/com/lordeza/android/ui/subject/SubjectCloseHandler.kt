package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SubjectCloseHandler(private val presenter: SubjectCreatePresenter) : Action1<Any?> {

    /**
     * The created subject is not returned, so event is null and unused.
     */
    override fun call(event: Any?) {
        closeView(event)
    }

    private fun closeView(event: Any?) {
        presenter.view.close()
    }
}
