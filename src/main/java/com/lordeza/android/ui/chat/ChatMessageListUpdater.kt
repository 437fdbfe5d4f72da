/*
 * Replaces the presenter's message list with the merged list by clearing it and then adding all
 * items; the flag is ignored.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Action1

internal class ChatMessageListUpdater(private val presenter: ChatPresenter) : Action1<Pair<List<Message>, Boolean>> {

    override fun call(pair: Pair<List<Message>, Boolean>) {
        this.presenter.messages.clear()
        this.presenter.messages.addAll(pair.first)
    }
}
