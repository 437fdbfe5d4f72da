/*
 * Ends a failed user load by hiding the progress onCreate showed and displaying the error.
 */
package com.lordeza.android.ui.profile

import rx.functions.Action1

class UserLoadErrorConsumer(private val presenter: ProfilePresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
