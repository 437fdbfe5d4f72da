/*
 * An Rx success callback that stores the loaded user on the presenter, applies it to the screen,
 * then closes the progress indicator; a null user throws before anything changes.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class ProfileLoadSuccessConsumer(private val presenter: UserProfilePresenter): Action1<User> {

    override fun call(user: User?) {
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.view.hideProgress()
    }

}
