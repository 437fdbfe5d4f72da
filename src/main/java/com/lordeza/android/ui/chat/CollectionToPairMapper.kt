/*
 * Pairs a message collection with false, as an RxJava mapping function for observable chains.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1

object CollectionToPairMapper : Func1<Collection<Message>, Pair<Collection<Message>, Boolean>> {
    override fun call(messages: Collection<Message>) =
            Pair(messages, false)
}
