/*
 * Resume function for follow requests: hands the Throwable and the owning GroupFollow's client
 * Gson to mapError, giving an AuthResult Observable.
 */
package app.di.location

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class FollowErrorHandler(
    private val owner: GroupFollow,
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> = mapError(
        owner.client.gson, e)
}
