package app.complaint

import app.auth.AuthResult
import app.error.ErrorMapper
import i.Observable
import i.b.Function

internal class ComplaintErrorMapper(
        private val submitter: ComplaintSubmitter
) : Function<Throwable, Observable<AuthResult>> {

    /**
     * Uses the submitter's repository gson, the same one ComplaintServiceImpl holds.
     */
    override fun a(e: Throwable): Observable<AuthResult> {
        return ErrorMapper.mapError(submitter.repository.gson, e)
    }
}
