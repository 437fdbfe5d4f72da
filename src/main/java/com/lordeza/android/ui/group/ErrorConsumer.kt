/*
 * Error handler for the selection presenter's stream. It shows the error and clears isEndReached
 * so that scrolling may request pages again.
 */
package com.lordeza.android.ui.group

import rx.functions.Action1

internal class ErrorConsumer(
    private val presenter: GroupsSelectionPresenter
) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.view.showError(error)
        presenter.isEndReached = false
    }
}
