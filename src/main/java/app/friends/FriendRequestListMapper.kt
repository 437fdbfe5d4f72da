package app.friends

import app.model.FriendRequest
import com.lordeza.android.api.dto.FriendRequestDto
import io.reactivex.functions.Function

internal object FriendRequestListMapper : Function<List<FriendRequestDto>, List<FriendRequest>> {
    override fun apply(list: List<FriendRequestDto>): List<FriendRequest> {
        return mapFriendRequests(list)
    }

    /**
     * Order and size are preserved; an empty page maps to an empty list.
     */
    fun mapFriendRequests(list: List<FriendRequestDto>): List<FriendRequest> {
        return list.map(FriendRequestMapper::mapFriendRequest)
    }
}
