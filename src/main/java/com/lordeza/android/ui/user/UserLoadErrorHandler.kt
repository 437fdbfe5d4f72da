/*
 * On a failed user load, hides progress and then shows the error.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class UserLoadErrorHandler(private val presenter: UserProfilePresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(e)
    }
}
