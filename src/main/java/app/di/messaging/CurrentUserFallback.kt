/*
 * Replaces any error of the current-user chain, such as a failed location lookup, with the stream
 * mapError builds from it and the repository's Gson.
 */
package app.di.messaging

import app.model.User
import app.error.mapError
import rx.Observable
import rx.functions.Func1

class CurrentUserFallback(private val repository: UserRepositoryImpl) : Func1<Throwable, Observable<User>> {

    override fun call(e: Throwable): Observable<User> {
        return mapError(repository.gson, e)
    }
}
