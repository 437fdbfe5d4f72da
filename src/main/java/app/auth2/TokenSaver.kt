package app.auth2

import app.credentials.Credentials
import i.b.Consumer

internal class TokenSaver(
        private val useCase: SocialSignInUseCase
) : Consumer<String> {

    /**
     * Replaces any stored credentials with token-only, non-static ones. Identity and password are
     * set to null.
     */
    override fun a(token: String) {

        val store = useCase.repository.credentialsService

        val newCredentials = Credentials(
                identity = null,
                password = null,
                token = token,
                isStatic = false
        )

        store.credentials = newCredentials
    }
}
