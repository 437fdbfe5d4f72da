package app.di.messaging

import app.di.error.mapError
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps user-by-id request errors through mapError.
 */
class UserByIdFallback(private val loader: UserByIdLoader) : Function<Throwable, Observable<User>> {

    override fun apply(e: Throwable): Observable<User> {
        return mapError(loader.repository.gson, e)
    }
}
