/*
 * Fallback for the whole createMessage chain: passes any failure and the repository's Gson to
 * mapError and resumes with its Observable.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class CreateMessageErrorHandler constructor(private val repository: MessageRepositoryImpl) :
    Func1<Throwable, Observable<app.model.Message>> {
    override fun call(t: Throwable): Observable<app.model.Message> =
        mapError(repository.gson, t)
}
