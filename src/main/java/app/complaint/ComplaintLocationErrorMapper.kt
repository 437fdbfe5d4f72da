package app.complaint

import app.auth.AuthResult
import app.error.ErrorMapper
import i.Observable
import i.b.Function

internal class ComplaintLocationErrorMapper(
        private val repository: ComplaintServiceImpl
) : Function<Throwable, Observable<AuthResult>> {

    /**
     * Same conversion as ComplaintErrorMapper, but takes the service directly.
     */
    override fun a(e: Throwable): Observable<AuthResult> {

        return ErrorMapper.mapError(repository.gson, e)
    }
}
