package app.di.messaging

import app.di.error.mapError
import app.model.User
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps errors that reach the outer updateUser chain, including location failures.
 */
class UserUpdateFallbackHandler(private val repository: UserRepositoryImpl) : Function<Throwable, Observable<User>> {

    override fun apply(e: Throwable): Observable<User> {
        return mapError(repository.gson, e)
    }
}
