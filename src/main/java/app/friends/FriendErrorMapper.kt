/*
 * Serves as an onErrorResumeNext handler for Friend streams, passing the throwable and the
 * repository's gson to mapError.
 */
package app.friends

import app.error.mapError
import app.model.Friend
import rx.Observable
import rx.functions.Func1

internal class FriendErrorMapper(private val api: FriendRepositoryImpl) : Func1<Throwable, Observable<out Friend>> {
    override fun call(e: Throwable): Observable<Friend> {
        return mapError(api.gson, e)
    }
}
