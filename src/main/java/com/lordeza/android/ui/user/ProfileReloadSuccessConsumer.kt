/*
 * An Rx success callback for a reload that stores and applies the received user on the presenter
 * before closing the progress indicator; a null user throws before any state changes.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class ProfileReloadSuccessConsumer(private val presenter: UserProfilePresenter): Action1<User> {

    override fun call(user: User?) {
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.view.hideProgress()
    }

}
