package app.friends

import app.model.Friend
import com.lordeza.android.api.dto.FriendDto
import com.lordeza.android.api.dto.map
import io.reactivex.functions.Function

/**
 * Stateless object; the field mapping itself is the dto package's map.
 */
internal object FriendMapper : Function<FriendDto, Friend> {
    override fun apply(dto: FriendDto): Friend {
        return mapFriend(dto)
    }

    fun mapFriend(dto: FriendDto): Friend {
        return map(dto)
    }
}
