/*
 * Fetches one friend by the stored friendId at a point's latitude and longitude, maps the DTO to
 * Friend, and wraps the request in the auth service's error handling. Any error that remains goes
 * to FriendLoadErrorMapper, which reads this loader's api, so api must stay visible to it.
 */
package app.friends

import app.model.Friend
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class FriendLoader(
    val api: FriendRepositoryImpl,
    private val friendId: String
) : Func1<Point, Observable<out Friend>> {
    override fun call(point: Point): Observable<out Friend> {
        return loadFriend(point)
    }

    fun loadFriend(point: Point): Observable<Friend> {
        return api.authService.withAuthErrorHandling(
            api.friendApi.getFriend(friendId, point.lat, point.lng)
                .map(FriendMapper::mapFriend)
        )
            .onErrorResumeNext(FriendLoadErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
