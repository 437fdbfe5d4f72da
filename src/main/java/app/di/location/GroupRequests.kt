/*
 * Fetches a page of requests for one group, using the caller's filter, a fixed "sent" argument,
 * the point's coordinates and an optional offset and limit. The paged response is unwrapped to its
 * results, and each DTO becomes a GroupRequest.
 */
package app.di.location

import app.model.GroupRequest
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class GroupRequests(
    val client: GroupServiceImpl,
    private val groupId: String,
    private val filter: String,
    private val offset: Int?,
    private val limit: Int?,
) : Func1<Point, Observable<List<GroupRequest>>> {

    override fun call(point: Point) = fetchRequests(point)

    fun fetchRequests(point: Point): Observable<List<GroupRequest>> {

        // A null offset or limit is passed through unchanged. Empty results become an empty list,
        // and failures resume through RequestsErrorHandler, which reads this instance's client.
        return client.api
            .getGroupRequests(
                groupId, filter, "sent",
                lat = point.latitude, lon = point.longitude, offset = offset, limit = limit
            )
            .map(ResultsExtractor)
            .map(RequestListMapper)
            .let { client.authService.withAuthErrorHandling(it) }
            .onErrorResumeNext(RequestsErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
