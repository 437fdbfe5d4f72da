/*
 * Maps a Message to the User who sent it, for streams that need only the sender.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.User
import rx.functions.Func1

object MessageExtractor : Func1<Message, User> {
    override fun call(m: Message): User = m.sendBy
}
