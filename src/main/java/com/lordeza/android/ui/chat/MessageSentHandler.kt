/*
 * Handles a sent message: it publishes it to the presenter's new-message stream, converts it for
 * the current user, shows it and hides the sending indicator.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Action1

class MessageSentHandler(private val presenter: ChatPresenter) : Action1<Message> {
    override fun call(message: Message?) {
        presenter.newMessagesSubject?.onNext(message)
        val chatMessage = presenter.toChatMessage(message!!, presenter.me!!)
        presenter.view.showMessage(chatMessage)
        presenter.view.hideSending()
    }
}
