package com.lordeza.android.ui.chat

import app.model.User
import i.b.b_2

/**
 * Hands the received user to the presenter as the current user.
 */
class IncomingMessageConsumer(private val presenter: ChatPresenter2) : b_2<User> {
    override fun a(user: User) {
        presenter.setMe(user)
    }

}
