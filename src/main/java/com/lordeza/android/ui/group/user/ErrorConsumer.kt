package com.lordeza.android.ui.group.user

import i.b.b_2

/**
 * Reports a failure on the view; showLoading is called after showError.
 */
internal class ErrorConsumer<T> constructor(
    private val presenter: GroupUsersPresenter
) : b_2<Throwable> {

    override fun a(
        value: Throwable
    ) {
        presenter.view.showError(value)
        presenter.view.showLoading()
    }
}
