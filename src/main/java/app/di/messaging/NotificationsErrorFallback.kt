/*
 * Replaces any error of the notifications chain, including a failed location lookup, with the
 * Boolean stream mapError builds using the repository's Gson.
 */
package app.di.messaging

import app.error.mapError
import rx.Observable
import rx.functions.Func1

class NotificationsErrorFallback(private val repository: UserRepositoryImpl) : Func1<Throwable, Observable<Boolean>> {

    override fun call(e: Throwable): Observable<Boolean> {
        return mapError(repository.gson, e)
    }
}
