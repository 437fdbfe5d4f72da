/*
 * Replaces the stored user with the refreshed one before redrawing, then hides progress.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class UserRefreshSuccessHandler(private val presenter: UserProfilePresenter) : Action1<User> {

    override fun call(user: User) {
        presenter.storeUser(user)
        presenter.applyUser(user)
        presenter.view.hideProgress()
    }
}
