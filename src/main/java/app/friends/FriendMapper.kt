/*
 * Converts one FriendDto into a Friend through the dto package's map function. call and mapFriend
 * give the same result.
 */
package app.friends

import app.model.Friend
import com.lordeza.android.api.dto.FriendDto
import com.lordeza.android.api.dto.map
import rx.functions.Func1

internal object FriendMapper : Func1<FriendDto, Friend> {
    override fun call(dto: FriendDto): Friend {
        return mapFriend(dto)
    }

    fun mapFriend(dto: FriendDto): Friend {
        return map(dto)
    }
}
