/*
 * Resume function for request lists, handing the Throwable and the owning GroupRequests' client
 * Gson to mapError.
 */
package app.di.location

import app.error.mapError
import app.model.GroupRequest
import rx.Observable
import rx.functions.Func1

internal class RequestsErrorHandler(
    private val owner: GroupRequests,
) : Func1<Throwable, Observable<List<GroupRequest>>> {

    override fun call(e: Throwable): Observable<List<GroupRequest>> = mapError(
        owner.client.gson, e)
}
