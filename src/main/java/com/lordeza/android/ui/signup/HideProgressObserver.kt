/*
 * Hides the progress indicator as soon as the combined validity result arrives, before the delay
 * and save.
 */
package com.lordeza.android.ui.signup

import rx.functions.Action1

internal class HideProgressObserver(private val presenter: SignupPresenter) : Action1<Boolean> {
    override fun call(it: Boolean?) {
        presenter.view.hideProgress()
    }
}
