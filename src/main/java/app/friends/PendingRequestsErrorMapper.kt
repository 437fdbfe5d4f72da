/*
 * Serves as an onErrorResumeNext handler for FriendRequest-list streams, passing the error and the
 * repository's gson to mapError.
 */
package app.friends

import app.error.mapError
import app.model.FriendRequest
import rx.Observable
import rx.functions.Func1

internal class PendingRequestsErrorMapper(private val api: FriendRepositoryImpl) : Func1<Throwable, Observable<out List<FriendRequest>>> {
    override fun call(e: Throwable): Observable<List<FriendRequest>> {
        return mapError(api.gson, e)
    }
}
