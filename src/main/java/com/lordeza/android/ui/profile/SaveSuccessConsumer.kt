/*
 * Shows progress once all validation passes, before the debounced save runs.
 */
package com.lordeza.android.ui.profile

import rx.functions.Action1

class SaveSuccessConsumer(private val presenter: ProfilePresenter) : Action1<Boolean> {

    override fun call(isValid: Boolean) {
        presenter.view.showProgress()
    }
}
