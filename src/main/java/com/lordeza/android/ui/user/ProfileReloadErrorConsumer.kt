package com.lordeza.android.ui.user

import io.reactivex.functions.Consumer

/**
 * Handles a failed reload.
 */
internal class ProfileReloadErrorConsumer(private val presenter: UserProfilePresenter): Consumer<Throwable> {

    override fun accept(it: Throwable) {
        // Progress is closed first, even if showError starts another screen.
        presenter.getView().hideProgress()
        presenter.getView().showError(it)
    }

}
