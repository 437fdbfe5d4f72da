/*
 * Resets the repository's auth state on each AuthResult it sees, without reading the result.
 */
package app.auth2

import app.auth.AuthResult
import rx.functions.Action1

internal class SignInResultConsumer(
        private val useCase: SocialSignInUseCase
) : Action1<AuthResult> {

    override fun call(result: AuthResult?) {

        useCase.repository.resetAuthState()
    }
}
