package com.lordeza.android.ui.group.user

import rx.functions.Action1

/**
 * Reports a failure on the view; showContent is called after showError.
 */
internal class ErrorConsumer<T> constructor(
    private val presenter: GroupUsersPresenter
) : Action1<Throwable> {

    override fun call(
        value: Throwable
    ) {
        presenter.view.showError(value)
        presenter.view.showContent()
    }
}
