/*
 * Passes a sign-in failure and the repository's Gson to mapError, whose observable takes the place
 * of the failed AuthResult stream.
 */
package app.auth2

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class SignInErrorMapper2(
        private val repository: DefaultAuthRepository
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {

        return mapError(repository.gson, e)
    }
}
