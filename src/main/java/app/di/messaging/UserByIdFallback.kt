/*
 * Turns a failure of the by-id user request into the stream mapError builds from the error and the
 * repository's Gson.
 */
package app.di.messaging

import app.error.mapError
import app.model.User
import rx.Observable
import rx.functions.Func1

class UserByIdFallback(private val loader: UserByIdLoader) : Func1<Throwable, Observable<User>> {

    override fun call(e: Throwable): Observable<User> {
        return mapError(loader.repository.gson, e)
    }
}
