package com.lordeza.android.ui.group.user

import i.b.b_2

/**
 * On a failed load, shows the error and clears isLoadingMore, as ResultConsumer does on success.
 */
internal class LoadErrorConsumer<T> constructor(
    private val presenter: GroupUsersPresenter
) : b_2<Throwable> {

    override fun a(
        value: Throwable
    ) {
        presenter.view.showError(value)
        presenter.isLoadingMore = false
    }
}
