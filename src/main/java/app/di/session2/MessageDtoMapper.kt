/*
 * Builds a Message from a sent message's DTO. The author comes from the SendMessageMapper's user,
 * not the DTO, and the picture comes from field l, which is null when the DTO has no picture.
 */
package app.di.session2

import app.model.Message
import com.lordeza.android.api.dto.MessageDto
import rx.functions.Func1

internal class MessageDtoMapper constructor(private val owner: SendMessageMapper) :
    Func1<MessageDto, app.model.Message> {
    override fun call(t: MessageDto): app.model.Message {
        with(t) {
            return Message(pk, message, created, this@MessageDtoMapper.owner.user, picture?.l)
        }
    }
}
