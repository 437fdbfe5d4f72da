package app.auth2

import app.auth.AuthResult
import rx.Observable
import rx.functions.Func1

internal class TokenRefresher(
        private val useCase: SocialSignInUseCase
) : Func1<String, Observable<AuthResult>> {

    /**
     * The token argument is ignored; only obtainToken(false) decides the result.
     */
    override fun call(token: String): Observable<AuthResult> {
        return useCase.repository.fcmTokenSource.obtainToken(false)
    }
}
