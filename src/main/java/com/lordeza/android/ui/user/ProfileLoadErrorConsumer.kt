package com.lordeza.android.ui.user

import io.reactivex.functions.Consumer

/**
 * Closes the progress dialog before reporting, even when the error opens another screen.
 */
internal class ProfileLoadErrorConsumer(private val presenter: UserProfilePresenter): Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.getView().hideProgress()
        presenter.getView().showError(it)
    }

}
