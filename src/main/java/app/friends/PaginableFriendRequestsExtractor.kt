package app.friends

import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.PaginableResponse
import io.reactivex.functions.Function

internal object PaginableFriendRequestsExtractor : Function<PaginableResponse<FriendRequestDto>, List<FriendRequestDto>> {
    override fun apply(response: PaginableResponse<FriendRequestDto>): List<FriendRequestDto> {
        return extractResults(response)
    }

    /**
     * Only results is read; any other paging fields are dropped, so callers see just this page.
     */
    fun extractResults(response: PaginableResponse<FriendRequestDto>): List<FriendRequestDto> {
        return response.results
    }
}
