/*
 * Reports a filter error, then clears presenter.failed so scroll-triggered page loads can fire
 * again.
 */
package com.lordeza.android.ui.group.user.owner.added

import rx.functions.Action1

internal class FilterErrorConsumer(private val presenter: AddedUsersPresenter) : Action1<Throwable> {
    override fun call(error: Throwable) {
        presenter.view.showError(error)
        presenter.failed = false
    }
}
