/*
 * Stores each emitted User as the presenter's me, replacing the previous value.
 */
package com.lordeza.android.ui.chat

import app.model.User
import rx.functions.Action1

class IncomingMessageConsumer(private val presenter: ChatPresenter) : Action1<User> {
    override fun call(user: User) {
        presenter.me = user
    }

}
