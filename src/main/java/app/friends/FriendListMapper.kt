/*
 * Converts a list of FriendDto into Friend models using FriendMapper.
 */
package app.friends

import app.model.Friend
import com.lordeza.android.api.dto.FriendDto
import rx.functions.Func1

internal object FriendListMapper : Func1<List<FriendDto>, List<Friend>> {
    override fun call(list: List<FriendDto>): List<Friend> {
        return mapFriends(list)
    }

    fun mapFriends(list: List<FriendDto>): List<Friend> {
        // Keeps input order and size, so an empty list gives an empty list.
        return list.map(FriendMapper::mapFriend)
    }
}
