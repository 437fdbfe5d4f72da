package app.friends

import app.api.FriendRequestService
import app.api.FriendService
import app.di.EmptyResult
import app.auth2.AuthRepository
import app.error.ErrorMapper
import app.model.Friend
import app.model.FriendRequest
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import i.h_2

/**
 * Every call starts with a HIGH precision location fix whose latitude and longitude go to the
 * server, so a failed fix fails the call.
 */
class FriendRepositoryImpl : FriendRepository {

    /**
     * All lateinit fields must be set before any method runs, or Kotlin throws
     * UninitializedPropertyAccessException.
     */
    lateinit var locationService: LocationService

    lateinit var friendApi: FriendService

    lateinit var friendRequestApi: FriendRequestService

    lateinit var authService: AuthRepository

    lateinit var gson: Gson

    /**
     * The loader receives this repository and reads its fields later, so they must stay set while
     * the result is in use.
     */
    override fun getNearbyFriendList(): h_2<List<Friend>> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d(FriendListLoader(this))
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    override fun getNearbyFriends(): h_2<List<FriendRequest>> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d(FriendRequestListLoader(this))
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    /**
     * ErrorMapper runs on the inner API chain and again on the outer chain, so errors from the
     * location step go through gson mapping too.
     */
    override fun requestFriend(userToFriendId: String): h_2<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d { locationPoint ->
                        authService.restoreOnAuthError(
                                authService.restoreOnAuthError(
                                        friendRequestApi.friendRequest(locationPoint.latitude, locationPoint.longitude, userToFriendId)
                                                .e(FriendDtoToResultMapper)
                                )
                                        .f { ErrorMapper.mapError(gson, it) }
                                        .b(i.f.a_2.b())
                                        .a(i.a.b.a_2.a())
                        )
                    }
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    override fun cancelFriendRequest(requestId: String): h_2<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d { locationPoint ->
                        authService.restoreOnAuthError(
                                friendRequestApi.cancelFriendRequest(requestId, locationPoint.latitude, locationPoint.longitude))
                                .f { ErrorMapper.mapError(gson, it) }
                                .b(i.f.a_2.b())
                                .a(i.a.b.a_2.a())
                    }
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    /**
     * Accept and reject share updateRequestStatus and differ only in the status code sent.
     */
    override fun acceptFriendRequest(requestId: String): h_2<EmptyResult> =
            updateRequestStatus(requestId, 2)

    override fun rejectFriendRequest(requestId: String): h_2<EmptyResult> =
            updateRequestStatus(requestId, 4)

    override fun getFriendStatus(friendId: String): h_2<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d { locationPoint ->
                        authService.restoreOnAuthError(
                                friendApi.removeFriend(friendId, locationPoint.latitude, locationPoint.longitude)
                        )
                                .e(FriendDtoMapper)
                                .f { ErrorMapper.mapError(gson, it) }
                                .b(i.f.a_2.b())
                                .a(i.a.b.a_2.a())
                    }
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    /**
     * Uses FriendErrorMapper instead of the ErrorMapper lambda the other calls use.
     */
    override fun getFriendInfo(friendId: String): h_2<Friend> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d(FriendLoader(this, friendId))
                    .f(FriendErrorMapper(this))
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    override fun getFriendLocation(requestId: String): h_2<FriendRequest> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d(FriendRequestLoader(this, requestId))
                    .f(FriendRequestErrorMapper(this))
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    override fun countFriendRequests(): h_2<Int> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d(PendingCountLoader(this))
                    .f(PendingCountErrorHandler(this))
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())

    /**
     * status is sent to updateFriendRequest unchanged; callers here pass only 2 or 4.
     */
    private fun updateRequestStatus(requestId: String, status: Int) =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .d { locationPoint ->
                        authService.restoreOnAuthError(
                                friendRequestApi.updateFriendRequest(requestId, locationPoint.latitude, locationPoint.longitude, status))
                                .e(FriendDtoToResultMapperAlt)
                                .f { ErrorMapper.mapError(gson, it) }
                                .b(i.f.a_2.b())
                                .a(i.a.b.a_2.a())
                    }
                    .f { ErrorMapper.mapError(gson, it) }
                    .b(i.f.a_2.b())
                    .a(i.a.b.a_2.a())
}
