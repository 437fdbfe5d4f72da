package app.di.messaging

import app.auth.AuthResult
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Wraps the result unchanged so it can be used with flatMap.
 */
object AuthResultMapper : Function<AuthResult, Observable<AuthResult>> {

    override fun apply(authResult: AuthResult): Observable<AuthResult> {
        return Observable.just(authResult)
    }
}
