/*
 * An Rx error callback for a profile refresh: it closes the progress indicator on the presenter's
 * view, then hands the error to showError.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class ProfileRefreshErrorConsumer(private val presenter: UserProfilePresenter): Action1<Throwable> {

    override fun call(it: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(it)
    }

}
