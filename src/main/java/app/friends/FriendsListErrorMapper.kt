/*
 * Handles a failed friends-list load by passing the error and the loader's repository gson to
 * mapError.
 */
package app.friends

import app.error.mapError
import app.model.Friend
import rx.Observable
import rx.functions.Func1

internal class FriendsListErrorMapper(private val loader: FriendsLoader) : Func1<Throwable, Observable<out List<Friend>>> {
    override fun call(e: Throwable): Observable<List<Friend>> {
        return mapError(loader.api.gson, e)
    }
}
