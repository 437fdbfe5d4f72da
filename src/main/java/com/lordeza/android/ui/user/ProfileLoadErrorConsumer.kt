/*
 * An Rx error callback for a profile load: it closes the progress dialog on the presenter's view
 * and then reports the error there.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class ProfileLoadErrorConsumer(private val presenter: UserProfilePresenter): Action1<Throwable> {

    override fun call(it: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(it)
    }

}
