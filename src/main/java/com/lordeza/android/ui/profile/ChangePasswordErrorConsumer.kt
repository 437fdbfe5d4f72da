/*
 * Ends a failed password change by hiding the progress ChangePasswordFunction showed and
 * displaying the error.
 */
package com.lordeza.android.ui.profile

import rx.functions.Action1

class ChangePasswordErrorConsumer(private val presenter: ProfilePresenter) : Action1<Throwable> {

    override fun call(error: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(error)
    }
}
