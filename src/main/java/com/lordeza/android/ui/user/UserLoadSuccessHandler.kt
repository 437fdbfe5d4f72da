/*
 * Stores the user before applying it, so the presenter's actions read the user on screen, then
 * hides progress.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class UserLoadSuccessHandler(private val presenter: UserProfilePresenter): Action1<User> {

    override fun call(user: User) {
        presenter.storeUser(user)
        presenter.applyUser(user)
        presenter.view.hideProgress()
    }
}
