/*
 * Func1 for request lists: passes a Throwable and the client's Gson to mapError, giving an
 * Observable of GroupRequest lists.
 */
package app.di.location

import app.error.mapError
import app.model.GroupRequest
import rx.Observable
import rx.functions.Func1

internal class ListErrorHandler(
    private val client: GroupServiceImpl,
) : Func1<Throwable, Observable<List<GroupRequest>>> {

    override fun call(e: Throwable): Observable<List<GroupRequest>> = mapError(
        client.gson, e)
}
