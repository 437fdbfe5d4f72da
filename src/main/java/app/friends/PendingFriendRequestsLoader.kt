/*
 * Loads the friend requests with status "pending" at a point's coordinates. It takes the page's
 * results and maps them to FriendRequest models. Auth errors are handled by the auth service, and
 * any other failure goes to PendingRequestsListErrorMapper, which reads this loader's public api.
 */
package app.friends

import app.model.FriendRequest
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class PendingFriendRequestsLoader(val api: FriendRepositoryImpl) : Func1<Point, Observable<out List<FriendRequest>>> {
    override fun call(point: Point): Observable<out List<FriendRequest>> {
        return loadPendingFriendRequests(point)
    }

    fun loadPendingFriendRequests(point: Point): Observable<List<FriendRequest>> {
        return api.authService.withAuthErrorHandling(
            api.friendRequestApi.getFriendRequests(point.lat, point.lng, "pending")
                .map(PaginableFriendRequestsExtractor::extractResults)
                .map(FriendRequestListMapper::mapFriendRequests)
        )
            .onErrorResumeNext(PendingRequestsListErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
