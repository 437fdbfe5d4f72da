/*
 * Rx predicate that accepts a Message only when its id equals the id given at construction.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import rx.functions.Func1

internal class ChatItemIdMatcher(private val id: String) : Func1<Message, Boolean> {
    override fun call(message: Message): Boolean {
        return matchesId(message)
    }

    fun matchesId(message: Message): Boolean {
        return message.id == this.id
    }
}
