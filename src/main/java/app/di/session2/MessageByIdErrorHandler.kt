/*
 * Fallback for one location's single-message request, reaching the repository's Gson through the
 * MessageByIdMapper that created it.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class MessageByIdErrorHandler constructor(private val owner: MessageByIdMapper) :
    Func1<Throwable, Observable<app.model.Message>> {
    override fun call(t: Throwable): Observable<app.model.Message> =
        mapError(owner.repository.gson, t)
}
