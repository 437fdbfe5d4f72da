/*
 * End of the message pipeline: hands the view items and the flag to displayMessages; the flag is
 * true for a single new message.
 */
package com.lordeza.android.ui.chat

import rx.functions.Action1

internal class MessageListConsumer(private val presenter: ChatPresenter) : Action1<Pair<List<com.lordeza.android.ui.chat.MessageViewItem>, Boolean>> {

    override fun call(pair: Pair<List<com.lordeza.android.ui.chat.MessageViewItem>, Boolean>) {
        this.presenter.displayMessages(pair.first, pair.second)
    }
}
