package app.auth2

import app.auth.AuthResult
import i.b.Consumer

internal class SignInResultConsumer(
        private val useCase: SocialSignInUseCase
) : Consumer<AuthResult> {

    /**
     * The result is ignored and may be null; resetAuthState runs regardless.
     */
    override fun a(result: AuthResult?) {

        useCase.repository.resetAuthState()
    }
}
