/*
 * Maps a Throwable to an Observable of Group through mapError, with Gson taken from the service
 * client.
 */
package app.di.location

import app.error.mapError
import app.model.Group
import rx.Observable
import rx.functions.Func1

internal class FetchErrorHandler(
    private val client: GroupServiceImpl,
) : Func1<Throwable, Observable<Group>> {

    override fun call(e: Throwable): Observable<Group> = mapError(
        client.gson, e)
}
