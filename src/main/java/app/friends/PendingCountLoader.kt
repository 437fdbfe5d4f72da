package app.friends

import app.model.Point
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Function
import io.reactivex.schedulers.Schedulers

internal class PendingCountLoader(val api: FriendRepositoryImpl) : Function<Point, Observable<out Int>> {
    /**
     * Lets a stream of Points be flat-mapped into count requests.
     */
    override fun apply(point: Point): Observable<out Int> {
        return loadPendingCount(point)
    }

    fun loadPendingCount(point: Point): Observable<Int> {
        // The request is filtered by the "pending" status. Auth handling wraps the raw call, so it
        // sees errors before ErrorMapper replaces them.
        return api.authService.withAuthErrorHandling(
            api.friendRequestApi.friendRequestsCount(point.lat, point.lng, "pending")
                .map(FriendCountMapper::extractCount)
        )
            .onErrorResumeNext(PendingCountErrorMapper(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
