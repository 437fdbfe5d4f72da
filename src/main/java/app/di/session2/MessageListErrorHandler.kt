/*
 * Fallback for one location's page request in MessagesFetcher: passes the failure and the
 * repository's Gson to mapError and resumes with the result.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class MessageListErrorHandler constructor(private val owner: MessagesFetcher) :
    Func1<Throwable, Observable<List<app.model.Message>>> {
    override fun call(t: Throwable): Observable<List<app.model.Message>> =
        mapError(owner.repository.gson, t)
}
