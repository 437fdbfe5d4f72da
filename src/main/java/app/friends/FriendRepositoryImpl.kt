/*
 * Implements the friend operations as RxJava chains. Each first takes a high-precision location
 * from the location service, then flatMaps every emitted point into a server call that carries its
 * latitude and longitude. Inline calls are wrapped by authService.restoreOnAuthError, and errors
 * go either to mapError with gson or to an error mapper built with this repository. Every public
 * chain subscribes on the IO scheduler and delivers on the Android main thread.
 */
package app.friends

import app.api.FriendRequestService
import app.api.FriendService
import app.di.EmptyResult
import app.auth2.AuthRepository
import app.error.mapError
import app.model.Friend
import app.model.FriendRequest
import com.google.gson.Gson
import com.lordeza.android.service.location.LocationService
import rx.Observable

class FriendRepositoryImpl : FriendRepository {

    /**
     * All five fields are lateinit, so reading one before it is assigned throws
     * UninitializedPropertyAccessException. Every method reads locationService first, and the
     * loader and error-mapper objects receive this repository rather than single fields.
     */
    lateinit var locationService: LocationService

    lateinit var friendApi: FriendService

    lateinit var friendRequestApi: FriendRequestService

    lateinit var authService: AuthRepository

    /**
     * Passed to mapError in each inline error handler.
     */
    lateinit var gson: Gson

    /**
     * FriendsLoader turns each location point into the list. Errors from either the location step
     * or the loader go to mapError.
     */
    override fun getNearbyFriendList(): Observable<List<Friend>> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap(FriendsLoader(this))
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Same shape as getNearbyFriendList, but PendingFriendRequestsLoader turns each location point
     * into a list of FriendRequest values.
     */
    override fun getNearbyFriends(): Observable<List<FriendRequest>> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap(PendingFriendRequestsLoader(this))
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * FriendDtoToResultMapper reduces the sendFriendRequest reply to an EmptyResult. The call sits
     * inside two nested restoreOnAuthError wrappers, and the inner and outer chains each apply
     * mapError and the same scheduler pair.
     */
    override fun requestFriend(userToFriendId: String): Observable<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap { locationPoint ->
                        authService.restoreOnAuthError(
                                authService.restoreOnAuthError(
                                        friendRequestApi.sendFriendRequest(locationPoint.latitude, locationPoint.longitude, userToFriendId)
                                                .map(FriendDtoToResultMapper)
                                )
                                        .onErrorResumeNext { mapError(gson, it) }
                                        .subscribeOn(rx.schedulers.Schedulers.io())
                                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        )
                    }
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * No map step is applied, so the service's observable must already carry EmptyResult. Errors
     * pass through mapError both inside the flatMap and on the outer chain.
     */
    override fun cancelFriendRequest(requestId: String): Observable<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap { locationPoint ->
                        authService.restoreOnAuthError(
                                friendRequestApi.cancelFriendRequest(requestId, locationPoint.latitude, locationPoint.longitude))
                                .onErrorResumeNext { mapError(gson, it) }
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    }
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Accept and reject differ only in the status passed to updateRequestStatus: 2 here, and 4 for
     * reject.
     */
    override fun acceptFriendRequest(requestId: String): Observable<EmptyResult> =
            updateRequestStatus(requestId, 2)

    override fun rejectFriendRequest(requestId: String): Observable<EmptyResult> =
            updateRequestStatus(requestId, 4)

    /**
     * Uses friendApi rather than friendRequestApi. After the restoreOnAuthError wrapper,
     * FriendDtoMapper replaces the reply with an EmptyResult.
     */
    override fun removeFriend(friendId: String): Observable<EmptyResult> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap { locationPoint ->
                        authService.restoreOnAuthError(
                                friendApi.removeFriend(friendId, locationPoint.latitude, locationPoint.longitude)
                        )
                                .map(FriendDtoMapper)
                                .onErrorResumeNext { mapError(gson, it) }
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    }
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Unlike the list calls, errors go to FriendErrorMapper built with this repository instead of
     * a mapError lambda; friendId is handed to FriendLoader.
     */
    override fun getFriendInfo(friendId: String): Observable<Friend> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap(FriendLoader(this, friendId))
                    .onErrorResumeNext(FriendErrorMapper(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Mirrors getFriendInfo, using FriendRequestLoader and FriendRequestErrorMapper keyed by the
     * request id.
     */
    override fun getFriendRequest(requestId: String): Observable<FriendRequest> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap(FriendRequestLoader(this, requestId))
                    .onErrorResumeNext(FriendRequestErrorMapper(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * PendingCountLoader produces the count and PendingCountErrorHandler handles errors; both are
     * built with this repository.
     */
    override fun countFriendRequests(): Observable<Int> =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap(PendingCountLoader(this))
                    .onErrorResumeNext(PendingCountErrorHandler(this))
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())

    /**
     * Sends the given status with the current coordinates through updateFriendRequest and maps the
     * reply with FriendDtoToResultMapperAlt. The inferred return type must stay
     * Observable<EmptyResult> to satisfy the two overrides that call this.
     */
    private fun updateRequestStatus(requestId: String, status: Int) =
            locationService.getCurrentLocation(LocationService.LocationPrecision.HIGH)
                    .flatMap { locationPoint ->
                        authService.restoreOnAuthError(
                                friendRequestApi.updateFriendRequest(requestId, locationPoint.latitude, locationPoint.longitude, status))
                                .map(FriendDtoToResultMapperAlt)
                                .onErrorResumeNext { mapError(gson, it) }
                                .subscribeOn(rx.schedulers.Schedulers.io())
                                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    }
                    .onErrorResumeNext { mapError(gson, it) }
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
}
