/*
 * Requests the number of friend requests with status "pending" at a point's coordinates and
 * converts the reply with FriendCountMapper. The request is wrapped in auth error handling, and
 * remaining errors go to PendingCountErrorMapper, which reads this loader's api.
 */
package app.friends

import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class PendingCountLoader(val api: FriendRepositoryImpl) : Func1<Point, Observable<out Int>> {
    override fun call(point: Point): Observable<out Int> {
        return loadPendingCount(point)
    }

    fun loadPendingCount(point: Point): Observable<Int> {
        return api.authService.withAuthErrorHandling(
            api.friendRequestApi.getFriendRequestsCount(point.lat, point.lng, "pending")
                .map(FriendCountMapper)
        )
            .onErrorResumeNext(PendingCountErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
