/*
 * Serves as an onErrorResumeNext handler for FriendRequest streams, passing the throwable and the
 * repository's gson to mapError.
 */
package app.friends

import app.error.mapError
import app.model.FriendRequest
import rx.Observable
import rx.functions.Func1

internal class FriendRequestErrorMapper(private val api: FriendRepositoryImpl) : Func1<Throwable, Observable<out FriendRequest>> {
    override fun call(e: Throwable): Observable<FriendRequest> {
        return mapError(api.gson, e)
    }
}
