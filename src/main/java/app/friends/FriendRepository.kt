package app.friends

import app.di.EmptyResult
import app.model.Friend
import app.model.FriendRequest
import rx.Observable

/**
 * Ids pass to the server as given; no method here checks empty or blank ids, and getFriendRequest
 * takes a request id.
 */
interface FriendRepository {

    fun getNearbyFriendList(): Observable<List<Friend>>

    fun getNearbyFriends(): Observable<List<FriendRequest>>

    fun requestFriend(userToFriendId: String): Observable<EmptyResult>

    fun cancelFriendRequest(requestId: String): Observable<EmptyResult>

    fun acceptFriendRequest(requestId: String): Observable<EmptyResult>

    fun rejectFriendRequest(requestId: String): Observable<EmptyResult>

    fun removeFriend(friendId: String): Observable<EmptyResult>

    fun getFriendInfo(friendId: String): Observable<Friend>

    fun getFriendRequest(requestId: String): Observable<FriendRequest>

    fun countFriendRequests(): Observable<Int>
}
