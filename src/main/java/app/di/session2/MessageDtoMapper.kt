package app.di.session2

import app.model.Message
import com.lordeza.android.api.dto.MessageDto
import i.b.o

internal class MessageDtoMapper constructor(private val owner: SendMessageMapper) :
    o<MessageDto, app.model.Message> {
    override fun a(t: MessageDto): app.model.Message {
        with(t) {
            // The author comes from the sending user, not from the DTO.
            return Message(pk, message, created, owner.user, picture?.l)
        }
    }
}
