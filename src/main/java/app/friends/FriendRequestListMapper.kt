/*
 * Converts a list of FriendRequestDto into FriendRequest models using FriendRequestMapper.
 */
package app.friends

import app.model.FriendRequest
import com.lordeza.android.api.dto.FriendRequestDto
import rx.functions.Func1

internal object FriendRequestListMapper : Func1<List<FriendRequestDto>, List<FriendRequest>> {
    override fun call(list: List<FriendRequestDto>): List<FriendRequest> {
        return mapFriendRequests(list)
    }

    fun mapFriendRequests(list: List<FriendRequestDto>): List<FriendRequest> {
        // Keeps element order and count, so an empty input list gives an empty result.
        return list.map(FriendRequestMapper::mapFriendRequest)
    }
}
