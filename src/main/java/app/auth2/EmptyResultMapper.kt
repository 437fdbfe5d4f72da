package app.auth2

import app.auth.AuthResult
import rx.Observable
import rx.functions.Func1

/**
 * Turns a finished re-auth into the item that makes retryWhen subscribe to the call again; the
 * item itself is never read.
 */
internal object EmptyResultMapper : Func1<AuthResult, Observable<Nothing>> {
    @Suppress("UNCHECKED_CAST")
    override fun call(result: AuthResult): Observable<Nothing> = Observable.just(result) as Observable<Nothing>
}
