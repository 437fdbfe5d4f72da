/*
 * Recovers a failed social sign-in by passing the throwable and the use case's repository Gson to
 * mapError.
 */
package app.auth2

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class ErrorToResultMapper(
        private val useCase: SocialSignInUseCase
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {
        return mapError(useCase.repository.gson, e)
    }
}
