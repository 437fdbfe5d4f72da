package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.map
import i.b.o

internal object MessageListMapper : o<List<MessageDto>, List<app.model.Message>> {

    /**
     * Maps each DTO in order; an empty list gives an empty list.
     */
    override fun a(dtoList: List<MessageDto>): List<app.model.Message> =
        dtoList.map { map(it) }
}
