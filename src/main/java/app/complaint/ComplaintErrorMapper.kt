/*
 * Recovers a failed complaint request by passing the throwable and the owning service's Gson to
 * mapError.
 */
package app.complaint

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class ComplaintErrorMapper(
        private val submitter: ComplaintSubmitter
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> {
        return mapError(submitter.repository.gson, e)
    }
}
