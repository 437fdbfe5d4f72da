/*
 * Marks the end of history when a page returns fewer messages than the page size. For example, 7
 * messages with a page size of 20 sets endReached.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Action1

class MessagesLoadedHandler(private val presenter: ChatPresenter) : Action1<Collection<Message>> {
    override fun call(messages: Collection<Message>) {
        presenter.endReached = messages.size < presenter.initialPageSize
    }
}
