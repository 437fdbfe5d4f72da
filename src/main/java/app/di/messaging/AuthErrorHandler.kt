package app.di.messaging

import app.auth.AuthResult
import app.di.error.mapError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps login request errors through mapError, reaching Gson via the mapper.
 */
class AuthErrorHandler(private val repository: AuthLoginMapper) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> {
        return mapError(repository.repository.gson, e)
    }
}
