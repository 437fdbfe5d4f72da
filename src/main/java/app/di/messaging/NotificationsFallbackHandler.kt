/*
 * Handles failures of the settings request inside NotificationsRequestMapper by handing the error
 * and the repository's Gson to mapError.
 */
package app.di.messaging

import app.error.mapError
import rx.Observable
import rx.functions.Func1

class NotificationsFallbackHandler(private val repository: NotificationsRequestMapper) : Func1<Throwable, Observable<Boolean>> {

    override fun call(e: Throwable): Observable<Boolean> {
        return mapError(repository.repository.gson, e)
    }
}
