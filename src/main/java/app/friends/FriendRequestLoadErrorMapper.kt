/*
 * Handles a failed friend-request load by passing the error and the loader's repository gson to
 * mapError.
 */
package app.friends

import app.error.mapError
import app.model.FriendRequest
import rx.Observable
import rx.functions.Func1

internal class FriendRequestLoadErrorMapper(private val loader: FriendRequestLoader) : Func1<Throwable, Observable<out FriendRequest>> {
    override fun call(e: Throwable): Observable<FriendRequest> {
        return mapError(loader.api.gson, e)
    }
}
