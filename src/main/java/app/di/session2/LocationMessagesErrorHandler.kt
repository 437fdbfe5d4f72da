/*
 * List-typed fallback for the whole getMessages chain, including location failures: passes the
 * failure and the repository's Gson to mapError and resumes with the result.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class LocationMessagesErrorHandler constructor(private val repository: MessageRepositoryImpl) :
    Func1<Throwable, Observable<List<app.model.Message>>> {
    override fun call(t: Throwable): Observable<List<app.model.Message>> =
        mapError(repository.gson, t)
}
