/*
 * Fetches one friend request for the stored userId at a point's latitude and longitude, maps it to
 * FriendRequest, and wraps the request in the auth service's error handling. Any error that
 * remains goes to FriendRequestLoadErrorMapper, which reads this loader's public api.
 */
package app.friends

import app.model.FriendRequest
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class FriendRequestLoader(
    val api: FriendRepositoryImpl,
    private val userId: String
) : Func1<Point, Observable<out FriendRequest>> {
    override fun call(point: Point): Observable<out FriendRequest> {
        return createFriendRequest(point)
    }

    fun createFriendRequest(point: Point): Observable<FriendRequest> {
        return api.authService.withAuthErrorHandling(
            api.friendRequestApi.getFriendRequest(userId, point.lat, point.lng)
                .map(FriendRequestMapper::mapFriendRequest)
        )
            .onErrorResumeNext(FriendRequestLoadErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
