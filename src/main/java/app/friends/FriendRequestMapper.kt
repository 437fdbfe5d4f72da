/*
 * Converts one FriendRequestDto into a FriendRequest through the dto package's map function. call
 * and mapFriendRequest both return the same result.
 */
package app.friends

import app.model.FriendRequest
import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.map
import rx.functions.Func1

internal object FriendRequestMapper : Func1<FriendRequestDto, FriendRequest> {
    override fun call(dto: FriendRequestDto): FriendRequest {
        return mapFriendRequest(dto)
    }

    fun mapFriendRequest(dto: FriendRequestDto): FriendRequest {
        return map(dto)
    }
}
