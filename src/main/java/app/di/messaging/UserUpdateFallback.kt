/*
 * Turns a failure of the update request into the stream mapError builds from the error and the
 * repository's Gson.
 */
package app.di.messaging

import app.error.mapError
import app.model.User
import rx.Observable
import rx.functions.Func1

class UserUpdateFallback(private val updater: UserUpdater) : Func1<Throwable, Observable<User>> {

    override fun call(e: Throwable): Observable<User> {
        return mapError(updater.repository.gson, e)
    }
}
