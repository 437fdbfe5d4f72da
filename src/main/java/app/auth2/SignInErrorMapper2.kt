package app.auth2

import app.auth.AuthResult
import app.error.ErrorMapper
import i.Observable
import i.b.Function

internal class SignInErrorMapper2(
        private val repository: AuthRepositoryImpl
) : Function<Throwable, Observable<AuthResult>> {

    /**
     * Takes the repository directly, so it works without a SocialSignInUseCase.
     */
    override fun a(e: Throwable): Observable<AuthResult> {

        return ErrorMapper.mapError(repository.gson, e)
    }
}
