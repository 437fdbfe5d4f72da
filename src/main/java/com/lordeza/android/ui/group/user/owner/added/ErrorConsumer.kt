package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Consumer

internal class ErrorConsumer(private val presenter: AddedUsersPresenter) : Consumer<Throwable> {
    /**
     * Shows the error, then hides loading so the list stays visible.
     */
    override fun accept(error: Throwable) {
        presenter.view.showError(error)
        presenter.view.hideLoading()
    }
}
