package com.lordeza.android.ui.signup

import io.reactivex.functions.Consumer

/**
 * Runs once per submit result, valid or not. The value is ignored.
 */
internal class HideProgressObserver(private val presenter: SignupPresenter) : Consumer<Boolean> {
    override fun accept(it: Boolean?) {
        presenter.view.hideProgress()
    }
}
