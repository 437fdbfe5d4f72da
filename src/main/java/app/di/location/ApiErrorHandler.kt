/*
 * Func1 that passes a Throwable and the client's Gson to mapError, yielding an AuthResult
 * Observable that fits onErrorResumeNext.
 */
package app.di.location

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class ApiErrorHandler(
    private val client: GroupServiceImpl,
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> = mapError(
        client.gson, e)
}
