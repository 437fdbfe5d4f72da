/*
 * Resume function for join requests, mapping a Throwable via mapError with the owning GroupJoin's
 * client Gson.
 */
package app.di.location

import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class JoinErrorHandler(
    private val owner: GroupJoin,
) : Func1<Throwable, Observable<Void?>> {

    override fun call(e: Throwable): Observable<Void?> = mapError(
        owner.client.gson, e)
}
