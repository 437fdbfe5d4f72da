package com.lordeza.android.ui.user

import io.reactivex.functions.Consumer

/**
 * Progress is closed first, then the error is routed by showError.
 */
internal class ProfileRefreshErrorConsumer(private val presenter: UserProfilePresenter): Consumer<Throwable> {

    override fun accept(it: Throwable) {
        presenter.getView().hideProgress()
        presenter.getView().showError(it)
    }

}
