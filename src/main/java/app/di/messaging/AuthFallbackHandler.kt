/*
 * Replaces any error of the whole authenticate chain, including a failed location lookup, with the
 * AuthResult stream mapError builds using the repository's Gson.
 */
package app.di.messaging

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

class AuthFallbackHandler(private val repository: UserRepositoryImpl) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {
        return mapError(repository.gson, e)
    }
}
