/*
 * Maps each message to a view item through the presenter's toChatMessage with the given user,
 * keeping the list order and the Boolean flag, so the flag reaches MessageListConsumer.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.User
import rx.functions.Func2

internal class MessageUserCombiner(private val presenter: ChatPresenter) : Func2<Pair<List<Message>, Boolean>, User, Pair<List<com.lordeza.android.ui.chat.MessageViewItem>, Boolean>> {

    override fun call(pair: Pair<List<Message>, Boolean>, user: User): Pair<List<com.lordeza.android.ui.chat.MessageViewItem>, Boolean> {
        return Pair(pair.first.map { this.presenter.toChatMessage(it, user) }, pair.second)
    }
}
