/*
 * Takes the results list from a paginated friends response and drops the rest of the response.
 * FriendsLoader calls it before mapping the DTOs to Friend.
 */
package app.friends

import com.lordeza.android.api.dto.FriendDto
import com.lordeza.android.api.dto.PaginableResponse
import rx.functions.Func1

internal object FriendsResultsExtractor : Func1<PaginableResponse<FriendDto>, List<FriendDto>> {
    override fun call(response: PaginableResponse<FriendDto>): List<FriendDto> {
        return extractFriends(response)
    }

    fun extractFriends(response: PaginableResponse<FriendDto>): List<FriendDto> {
        return response.results
    }
}
