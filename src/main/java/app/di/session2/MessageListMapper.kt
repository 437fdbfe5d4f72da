/*
 * Converts each MessageDto with the shared map function and keeps the list order, so an empty list
 * gives an empty list.
 */
package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.map
import rx.functions.Func1

internal object MessageListMapper : Func1<List<MessageDto>, List<app.model.Message>> {

    override fun call(dtoList: List<MessageDto>): List<app.model.Message> =
        dtoList.map { map(it) }
}
