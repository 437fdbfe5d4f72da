/*
 * Serves as an onErrorResumeNext handler for Int streams, passing the error and the repository's
 * gson to mapError.
 */
package app.friends

import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class PendingCountErrorHandler(private val api: FriendRepositoryImpl) : Func1<Throwable, Observable<out Int>> {
    override fun call(e: Throwable): Observable<Int> {
        return mapError(api.gson, e)
    }
}
