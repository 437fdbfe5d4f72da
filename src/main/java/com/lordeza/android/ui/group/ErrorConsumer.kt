package com.lordeza.android.ui.group

import i.b.b_2

internal class ErrorConsumer(
    private val presenter: GroupsSelectionPresenter
) : b_2<Throwable> {

    override fun a(error: Throwable) {
        presenter.view.showError(error)
        // Clears isEndReached so that scrolling can request a page again.
        presenter.isEndReached = false
    }
}
