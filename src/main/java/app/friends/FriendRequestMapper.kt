package app.friends

import app.model.FriendRequest
import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.map
import io.reactivex.functions.Function

/**
 * Stateless, so FriendRequestListMapper reuses this method reference for every list element.
 */
internal object FriendRequestMapper : Function<FriendRequestDto, FriendRequest> {
    override fun apply(dto: FriendRequestDto): FriendRequest {
        return mapFriendRequest(dto)
    }

    fun mapFriendRequest(dto: FriendRequestDto): FriendRequest {
        return map(dto)
    }
}
