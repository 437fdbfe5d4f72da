/*
 * Loads one group's details for a point. The request carries the group id and the point's
 * coordinates, and the DTO is converted to a Group. Failures resume through DetailsErrorHandler.
 */
package app.di.location

import app.model.Group
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * client stays public because DetailsErrorHandler reads its Gson through this instance.
 */
internal class GroupDetails(
    val client: GroupServiceImpl,
    private val groupId: String,
) : Func1<Point, Observable<Group>> {

    override fun call(point: Point) = fetchDetails(point)

    fun fetchDetails(point: Point): Observable<Group> {

        // Auth handling wraps the mapped stream first, so the resume step downstream only sees
        // errors that the wrapper lets through; the request itself is subscribed on the IO
        // scheduler.
        return client.api
            .getGroup(groupId, point.latitude, point.longitude)
            .map(GroupDetailsMapper2)
            .let { client.authService.withAuthErrorHandling(it) }
            // Catch any errors that may occur
            .onErrorResumeNext(DetailsErrorHandler(this))
            .subscribeOn(Schedulers.io())
            // Make sure we are observing on the main thread
            .observeOn(AndroidSchedulers.mainThread())
    }

}
