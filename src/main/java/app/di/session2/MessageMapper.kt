/*
 * Stateless Rx adapter that applies the shared map function to one MessageDto.
 */
package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.map
import rx.functions.Func1

internal object MessageMapper : Func1<MessageDto, app.model.Message> {
    override fun call(t: MessageDto): app.model.Message =
        map(t)
}
