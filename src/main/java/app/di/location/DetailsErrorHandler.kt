/*
 * Turns a group-details Throwable into an Observable of Group via mapError, using the owning
 * GroupDetails' client Gson.
 */
package app.di.location

import app.error.mapError
import app.model.Group
import rx.Observable
import rx.functions.Func1

internal class DetailsErrorHandler(
    private val owner: GroupDetails,
) : Func1<Throwable, Observable<Group>> {

    override fun call(e: Throwable): Observable<Group> =
        mapError(owner.client.gson, e)
}
