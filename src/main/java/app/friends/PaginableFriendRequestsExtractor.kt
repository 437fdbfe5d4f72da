/*
 * Takes the results list from a paginated friend-request response and ignores the other response
 * fields. PendingFriendRequestsLoader uses it before FriendRequestListMapper maps the requests.
 */
package app.friends

import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.PaginableResponse
import rx.functions.Func1

internal object PaginableFriendRequestsExtractor : Func1<PaginableResponse<FriendRequestDto>, List<FriendRequestDto>> {
    override fun call(response: PaginableResponse<FriendRequestDto>): List<FriendRequestDto> {
        return extractResults(response)
    }

    fun extractResults(response: PaginableResponse<FriendRequestDto>): List<FriendRequestDto> {
        return response.results
    }
}
