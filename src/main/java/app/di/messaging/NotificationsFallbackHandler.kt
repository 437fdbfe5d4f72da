package app.di.messaging

import app.di.error.mapError
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps errors from the getSettings request through mapError.
 */
class NotificationsFallbackHandler(private val repository: NotificationsRequestMapper) : Function<Throwable, Observable<Boolean>> {

    override fun apply(e: Throwable): Observable<Boolean> {
        return mapError(repository.repository.gson, e)
    }
}
