/*
 * Resolves a Throwable through mapError with the service client's Gson, producing an Observable of
 * AuthResult.
 */
package app.di.location

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class CreateErrorHandler(
    private val client: GroupServiceImpl,
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> = mapError(
        client.gson, e)
}
