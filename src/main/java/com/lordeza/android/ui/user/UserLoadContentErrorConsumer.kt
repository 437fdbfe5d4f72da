package com.lordeza.android.ui.user

import io.reactivex.functions.Consumer

/**
 * Handles a failed first load.
 */
internal class UserLoadContentErrorConsumer(private val presenter: UserProfilePresenter): Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // Content is shown first; a ConnectionError then hides it again for the connection-problem
        // view.
        presenter.getView().showContent()
        presenter.getView().showError(it)
    }

}
