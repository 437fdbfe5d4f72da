/*
 * Sends a join request for one group at a given point. The group id travels as a body typed
 * multipart/form-data, and each response is reduced to null. Failures resume through
 * JoinErrorHandler.
 */
package app.di.location

import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * The Func1 form lets a stream of Points be flatMapped into join requests.
 */
internal class GroupJoin(
    val client: GroupServiceImpl,
    private val groupId: String,
) : Func1<Point, Observable<Void?>> {

    override fun call(point: Point) = join(point)

    fun join(point: Point): Observable<Void?> {

        // The body content is the group id string itself, encoded as bytes. The request is
        // subscribed on the IO scheduler and observed on the main thread.
        return client.api
            .createGroupRequest(
                point.latitude, point.longitude,
                RequestBody.create(MediaType.parse("multipart/form-data"), groupId)
            )
            .map(GroupCreateResultMapper2)
            .let { client.authService.withAuthErrorHandling(it) }
            .onErrorResumeNext(JoinErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

}
