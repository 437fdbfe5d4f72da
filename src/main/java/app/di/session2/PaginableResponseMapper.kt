/*
 * Drops the pagination wrapper and returns only its results list for MessagesFetcher's chain.
 */
package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.PaginableResponse
import rx.functions.Func1

internal object PaginableResponseMapper : Func1<PaginableResponse<MessageDto>, List<MessageDto>> {
    override fun call(t: PaginableResponse<MessageDto>): List<MessageDto> =
        t.results
}
