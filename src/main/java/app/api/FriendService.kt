/*
 * Reads the friend list or a single friend, and removes a friend by id. Each call is authenticated
 * and carries the caller's coordinates.
 */
package app.api

import com.lordeza.android.api.dto.FriendDto
import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.PaginableResponse
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendService {

    @GET("api/v1/friends/")
    fun getFriends(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<PaginableResponse<FriendDto>>

    @GET("api/v1/friends/{friend_id}/")
    fun getFriend(
        @Path("friend_id") friendId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<FriendDto>

    /**
     * The delete's reply is deserialized as a FriendRequestDto rather than a FriendDto.
     */
    @DELETE("api/v1/friends/{friend_id}/")
    fun removeFriend(
        @Path("friend_id") friendId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<FriendRequestDto>
}
