/*
 * Unwraps a paged response to its results list alone, so the mappers that follow see plain DTOs.
 */
package app.di.location

import com.lordeza.android.api.dto.GroupRequestsDto
import com.lordeza.android.api.dto.PaginableResponse
import rx.functions.Func1

internal object ResultsExtractor : Func1<PaginableResponse<GroupRequestsDto>, List<GroupRequestsDto>> {

    override fun call(response: PaginableResponse<GroupRequestsDto>): List<GroupRequestsDto> {
        // Extract the results from the response
        return extractResults(response)
    }

    fun extractResults(response: PaginableResponse<GroupRequestsDto>): List<GroupRequestsDto> {
        // Returns the response's own list as it stands, with no filtering or copying done here.
        return response.results
    }
}
