package com.lordeza.android.ui.subject

import rx.functions.Action1

internal class SubjectCloseHandler(private val presenter: SubjectCreatePresenter) : Action1<Void> {

    /**
     * Void events carry no data, so event is nullable and unused.
     */
    override fun call(event: Void?) {
        closeView(event)
    }

    private fun closeView(event: Void?) {
        presenter.view.close()
    }
}
