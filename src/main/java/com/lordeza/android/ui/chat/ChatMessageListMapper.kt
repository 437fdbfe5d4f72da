/*
 * Merges a batch with the presenter's current messages, drops equal duplicates through union,
 * sorts with MessageTimeComparator and passes the Boolean flag through unchanged.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1
import kotlin.collections.union

internal class ChatMessageListMapper(private val presenter: ChatPresenter) : Func1<Pair<Collection<Message>, Boolean>, Pair<List<Message>, Boolean>> {

    override fun call(pair: Pair<Collection<Message>, Boolean>): Pair<List<Message>, Boolean> {
        return Pair(this.presenter.messages.union(pair.first).sortedWith(MessageTimeComparator()), pair.second)
    }
}
