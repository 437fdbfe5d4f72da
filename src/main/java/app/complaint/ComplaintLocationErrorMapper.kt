/*
 * Recovers failures from the whole complaint chain, including the location lookup, by passing them
 * with the service's Gson to mapError.
 */
package app.complaint

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class ComplaintLocationErrorMapper(
        private val repository: ComplaintServiceImpl
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {

        return mapError(repository.gson, e)
    }
}
