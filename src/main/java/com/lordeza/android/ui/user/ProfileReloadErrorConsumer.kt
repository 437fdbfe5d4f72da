/*
 * An Rx error callback for a profile reload: it hides the progress indicator, then passes the
 * throwable to the view's showError.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class ProfileReloadErrorConsumer(private val presenter: UserProfilePresenter): Action1<Throwable> {

    override fun call(it: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(it)
    }

}
