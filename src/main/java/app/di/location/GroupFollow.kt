package app.di.location

import app.auth.AuthResult
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers

/**
 * Used as a flatMap step: each Point becomes one request for groupId, and follow decides whether
 * it follows or unfollows.
 */
internal class GroupFollow(
    val client: GroupServiceImpl,
    private val groupId: String,
    private val follow: Boolean,
) : Func1<Point, Observable<AuthResult>> {

    override fun call(point: Point) = follow(point)

    fun follow(point: Point): Observable<AuthResult> {

        // The point's coordinates are sent with every request, and FollowErrorHandler sees errors
        // before FollowErrorHandler does.
        return client.api
            .followGroup(
                groupId, point.latitude, point.longitude, follow
            )
            .map(ResultPassthroughMapper)
            .let { client.authService.withAuthErrorHandling(it) }
            .onErrorResumeNext(FollowErrorHandler(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            // Handle any errors that may occur
            .onErrorResumeNext(FollowErrorHandler(this))
            .subscribeOn(Schedulers.io())
            // Make sure we are observing on the main thread
            .observeOn(AndroidSchedulers.mainThread())
    }

}
