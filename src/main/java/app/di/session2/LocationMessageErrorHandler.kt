/*
 * Fallback for the whole getMessage chain, including location failures: passes the failure and the
 * repository's Gson to mapError and resumes with the result.
 */
package app.di.session2

import app.error.mapError
import rx.functions.Func1
import rx.Observable

internal class LocationMessageErrorHandler constructor(private val repository: MessageRepositoryImpl) :
    Func1<Throwable, Observable<app.model.Message>> {
    override fun call(t: Throwable): Observable<app.model.Message> =
        mapError(repository.gson, t)
}
