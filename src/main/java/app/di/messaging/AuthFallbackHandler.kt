package app.di.messaging

import app.auth.AuthResult
import app.di.error.mapError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps errors that reach the outer authenticate chain through mapError.
 */
class AuthFallbackHandler(private val repository: UserRepositoryImpl) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> {
        return mapError(repository.gson, e)
    }
}
