/*
 * Handles a failed pending-requests load by passing the error and the loader's repository gson to
 * mapError.
 */
package app.friends

import app.error.mapError
import app.model.FriendRequest
import rx.Observable
import rx.functions.Func1

internal class PendingRequestsListErrorMapper(private val loader: PendingFriendRequestsLoader) : Func1<Throwable, Observable<out List<FriendRequest>>> {
    override fun call(e: Throwable): Observable<List<FriendRequest>> {
        return mapError(loader.api.gson, e)
    }
}
