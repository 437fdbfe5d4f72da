/*
 * Fallback inside SendMessageMapper's request chain: passes the failure and the repository's Gson
 * to mapError and resumes with its Observable.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class SendMessageErrorHandler constructor(private val owner: SendMessageMapper) :
    Func1<Throwable, Observable<app.model.Message>> {
    override fun call(t: Throwable): Observable<app.model.Message> =
        mapError(owner.repository.gson, t)
}
