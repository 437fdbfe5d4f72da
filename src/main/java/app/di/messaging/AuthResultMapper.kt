/*
 * Passes each AuthResult through unchanged as a one-item stream, so the flatMap keeps every value
 * as it is.
 */
package app.di.messaging

import app.auth.AuthResult
import rx.Observable
import rx.functions.Func1

object AuthResultMapper : Func1<AuthResult, Observable<AuthResult>> {

    override fun call(authResult: AuthResult): Observable<AuthResult> {
        return Observable.just(authResult)
    }
}
