package app.auth2

import app.auth.AuthResult
import app.error.ErrorMapper
import i.Observable
import i.b.Function

internal class ErrorToResultMapper(
        private val useCase: SocialSignInUseCase
) : Function<Throwable, Observable<AuthResult>> {

    /**
     * Converts the throwable with the repository's gson, reached through the use case.
     */
    override fun a(e: Throwable): Observable<AuthResult> {
        return ErrorMapper.mapError(useCase.repository.gson, e)
    }
}
