/*
 * Replaces an error of the load-by-id chain, such as a failed location lookup, with the stream
 * mapError builds using the repository's Gson.
 */
package app.di.messaging

import app.error.mapError
import app.model.User
import rx.Observable
import rx.functions.Func1

class LocationUserFallback(private val repository: UserRepositoryImpl) : Func1<Throwable, Observable<User>> {

    override fun call(e: Throwable): Observable<User> {
        return mapError(repository.gson, e)
    }
}
