/*
 * Wraps one fetched message in a one-element list tagged true.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1

internal object SingleMessageMapper : Func1<Message, Pair<List<Message>, Boolean>> {

    override fun call(message: Message): Pair<List<Message>, Boolean> {
        return Pair(listOf(message), true)
    }
}
