/*
 * Maps a Throwable to a Void? Observable through mapError, using the service client's Gson.
 */
package app.di.location

import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class LeaveErrorHandler(
    private val client: GroupServiceImpl,
) : Func1<Throwable, Observable<Void?>> {

    override fun call(e: Throwable): Observable<Void?> = mapError(
        client.gson, e)
}
