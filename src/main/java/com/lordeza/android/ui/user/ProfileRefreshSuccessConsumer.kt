/*
 * An Rx success callback for a refresh that stores the user on the presenter, applies it to the
 * view, and closes the progress indicator; a null user throws first.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class ProfileRefreshSuccessConsumer(private val presenter: UserProfilePresenter): Action1<User> {

    override fun call(user: User?) {
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.view.hideProgress()
    }

}
