package com.lordeza.android.ui.group.user.owner.added

import io.reactivex.functions.Consumer

internal class FilterErrorConsumer(private val presenter: AddedUsersPresenter) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        presenter.view.showError(error)
        // Resets failed so that scrolling can request pages again.
        presenter.failed = false
    }
}
