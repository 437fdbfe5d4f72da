package com.lordeza.android.ui.chat

import app.model.Message
import app.model.User
import i.b.o

/**
 * Maps a message to the user in its sendBy field.
 */
object MessageExtractor : o<Message, User> {
    override fun a(m: Message): User = m.sendBy
}
