/*
 * Covers friendship requests: listing, counting, reading, sending, changing status and cancelling.
 * Every call is authenticated and sends the caller's coordinates. Writes use form-encoded fields
 * rather than JSON, and single requests are addressed by a string id in the path.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.FriendRequestDto
import com.lordeza.android.api.dto.FriendRequestsCountDto
import com.lordeza.android.api.dto.PaginableResponse
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface FriendRequestService {

    /**
     * show_only is passed through as given and always sent, since the parameter is non-null.
     */
    @GET("api/v1/friendship_requests/")
    fun getFriendRequests(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("show_only") showOnly: String
    ): rx.Observable<PaginableResponse<FriendRequestDto>>

    @GET("api/v1/friendship_requests/{request_id}/")
    fun getFriendRequest(
        @Path("request_id") requestId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<FriendRequestDto>

    /**
     * A FormUrlEncoded method must declare at least one Field; here the friend id travels as
     * friend=<id> in the body.
     */
    @FormUrlEncoded
    @POST("api/v1/friendship_requests/")
    fun sendFriendRequest(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Field("friend") friendId: String
    ): rx.Observable<FriendRequestDto>

    /**
     * The status goes out as its integer text; for example, 2 becomes status=2 in the form body.
     */
    @FormUrlEncoded
    @PATCH("api/v1/friendship_requests/{request_id}/")
    fun updateFriendRequest(
        @Path("request_id") requestId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Field("status") statusId: Int
    ): rx.Observable<FriendRequestDto>

    /**
     * The reply to the delete is mapped to AuthResult, not to the request.
     */
    @DELETE("api/v1/friendship_requests/{request_id}/")
    fun cancelFriendRequest(
        @Path("request_id") requestId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<AuthResult>

    /**
     * Takes the same show_only filter as getFriendRequests, so a count can be matched to a
     * listing.
     */
    @GET("api/v1/friendship_requests/count/")
    fun getFriendRequestsCount(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("show_only") showOnly: String
    ): rx.Observable<FriendRequestsCountDto>
}
