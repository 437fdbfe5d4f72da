/*
 * A success callback that stores and applies the user, then swaps the loading pane for the content
 * pane rather than closing a progress dialog; a null user throws first.
 */
package com.lordeza.android.ui.user

import app.model.User
import rx.functions.Action1

internal class UserLoadContentConsumer(private val presenter: UserProfilePresenter): Action1<User> {

    override fun call(user: User?) {
        presenter.storeUser(user!!)
        presenter.applyUser(user!!)
        presenter.view.showContent()
    }

}
