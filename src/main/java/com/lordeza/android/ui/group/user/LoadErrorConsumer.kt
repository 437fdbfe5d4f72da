/*
 * Shows a failure on the view and then clears the presenter's loadingMore flag.
 */
package com.lordeza.android.ui.group.user

import rx.functions.Action1

internal class LoadErrorConsumer<T> constructor(
    private val presenter: GroupUsersPresenter
) : Action1<Throwable> {

    override fun call(
        value: Throwable
    ) {
        presenter.view.showError(value)
        presenter.loadingMore = false
    }
}
