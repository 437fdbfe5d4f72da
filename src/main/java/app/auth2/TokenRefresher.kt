package app.auth2

import app.auth.AuthResult
import i.Observable
import i.b.Function

internal class TokenRefresher(
        private val useCase: SocialSignInUseCase
) : Function<String, Observable<AuthResult>> {

    /**
     * The token argument is ignored; only refreshToken(false) decides the result.
     */
    override fun a(token: String): Observable<AuthResult> {
        return useCase.repository.fcmService.refreshToken(false)
    }
}
