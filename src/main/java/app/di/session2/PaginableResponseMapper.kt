package app.di.session2

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.PaginableResponse
import i.b.o

/**
 * Keeps only the results list and drops the rest of the response.
 */
internal object PaginableResponseMapper : o<PaginableResponse<MessageDto>, List<MessageDto>> {
    override fun a(t: PaginableResponse<MessageDto>): List<MessageDto> =
        t.results
}
