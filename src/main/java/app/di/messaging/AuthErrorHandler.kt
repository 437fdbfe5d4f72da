/*
 * Replaces a failure of the settings request built in AuthLoginMapper with the AuthResult stream
 * that mapError builds from the error and the repository's Gson.
 */
package app.di.messaging

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

class AuthErrorHandler(private val repository: AuthLoginMapper) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {
        return mapError(repository.repository.gson, e)
    }
}
