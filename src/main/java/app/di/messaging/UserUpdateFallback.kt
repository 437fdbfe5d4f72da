package app.di.messaging

import app.di.error.mapError
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps update request errors through mapError.
 */
class UserUpdateFallback(private val updater: UserUpdater) : Function<Throwable, Observable<User>> {

    override fun apply(e: Throwable): Observable<User> {
        return mapError(updater.repository.gson, e)
    }
}
