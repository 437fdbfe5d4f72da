package app.friends

import app.model.FriendRequest
import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class PendingFriendRequestsLoader(val api: FriendRepositoryImpl) : Function<Point, Observable<out List<FriendRequest>>> {
    override fun apply(point: Point): Observable<out List<FriendRequest>> {
        return loadPendingFriendRequests(point)
    }

    /**
     * Only the page returned by this one call is used; results is extracted before the DTOs are
     * converted.
     */
    fun loadPendingFriendRequests(point: Point): Observable<List<FriendRequest>> {
        // Both map steps run inside auth handling, so a mapping exception also reaches
        // ErrorMapper; results arrive on main.
        return api.authService.withAuthErrorHandling(
            api.friendRequestApi.friendRequests(point.lat, point.lng, "pending")
                .map(PaginableFriendRequestsExtractor::extractResults)
                .map(FriendRequestListMapper::mapFriendRequests)
        )
            .onErrorResumeNext(PendingRequestsListErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
