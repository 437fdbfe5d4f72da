/*
 * On a failed refresh after a friend action, hides progress and then shows the error.
 */
package com.lordeza.android.ui.user

import rx.functions.Action1

internal class UserRefreshErrorHandler(private val presenter: UserProfilePresenter) : Action1<Throwable> {

    override fun call(e: Throwable) {
        presenter.view.hideProgress()
        presenter.view.showError(e)
    }
}
