package app.di.messaging

import app.di.error.mapError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps errors that reach the outer isNotificationsEnabled chain through mapError.
 */
class NotificationsErrorFallback(private val repository: UserRepositoryImpl) : Function<Throwable, Observable<Boolean>> {

    override fun apply(e: Throwable): Observable<Boolean> {
        return mapError(repository.gson, e)
    }
}
