/*
 * Stores each emitted User as the presenter's current user, replacing the previous one.
 */
package com.lordeza.android.ui.chat

import app.model.User
import rx.functions.Action1

internal class UserUpdateConsumer(private val presenter: ChatPresenter) : Action1<User> {

    override fun call(user: User) {
        this.presenter.me = user
    }
}
