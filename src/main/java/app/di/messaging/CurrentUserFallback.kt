package app.di.messaging

import app.model.User
import app.di.error.mapError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Only sees errors that UserLoadFallback does not absorb, such as location failures.
 */
class CurrentUserFallback(private val repository: UserRepositoryImpl) : Function<Throwable, Observable<User>> {

    override fun apply(e: Throwable): Observable<User> {
        return mapError(repository.gson, e)
    }
}
