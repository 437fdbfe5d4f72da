package app.friends

import app.di.EmptyResult
import app.model.Friend
import app.model.FriendRequest
import i.h_2

/**
 * Ids pass to the server as given; no method here checks empty or blank ids, and getFriendLocation
 * takes a request id.
 */
interface FriendRepository {

    fun getNearbyFriendList(): h_2<List<Friend>>

    fun getNearbyFriends(): h_2<List<FriendRequest>>

    fun requestFriend(userToFriendId: String): h_2<EmptyResult>

    fun cancelFriendRequest(requestId: String): h_2<EmptyResult>

    fun acceptFriendRequest(requestId: String): h_2<EmptyResult>

    fun rejectFriendRequest(requestId: String): h_2<EmptyResult>

    fun getFriendStatus(friendId: String): h_2<EmptyResult>

    fun getFriendInfo(friendId: String): h_2<Friend>

    fun getFriendLocation(requestId: String): h_2<FriendRequest>

    fun countFriendRequests(): h_2<Int>
}
