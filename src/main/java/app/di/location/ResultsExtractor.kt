package app.di.location

import com.lordeza.android.api.dto.GroupRequestsDto
import com.lordeza.android.api.dto.PaginableResponse
import io.reactivex.functions.Function

internal object ResultsExtractor : Function<PaginableResponse<GroupRequestsDto>, List<GroupRequestsDto>> {

    override fun apply(response: PaginableResponse<GroupRequestsDto>): List<GroupRequestsDto> {
        // Extract the results from the response
        return extractResults(response)
    }

    /**
     * Only results is read, so nothing else in the paged response reaches later steps.
     */
    fun extractResults(response: PaginableResponse<GroupRequestsDto>): List<GroupRequestsDto> {
        return response.results
    }
}
