package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.map
import i.b.o

/**
 * Stateless, so one shared object serves every single-message request.
 */
internal object MessageMapper : o<MessageDto, app.model.Message> {
    override fun a(t: MessageDto): app.model.Message =
        map(t)
}
