/*
 * Handles a failed single-friend load by passing the error and the loader's repository gson to
 * mapError.
 */
package app.friends

import app.error.mapError
import app.model.Friend
import rx.Observable
import rx.functions.Func1

internal class FriendLoadErrorMapper(private val loader: FriendLoader) : Func1<Throwable, Observable<out Friend>> {
    override fun call(e: Throwable): Observable<Friend> {
        return mapError(loader.api.gson, e)
    }
}
