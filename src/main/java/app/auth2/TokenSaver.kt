/*
 * Stores a fresh API token as non-anonymous credentials with no login or password. The new object
 * replaces whatever the credentials service held before.
 */
package app.auth2

import app.credentials.Credentials
import rx.functions.Action1

internal class TokenSaver(
        private val useCase: SocialSignInUseCase
) : Action1<String> {

    override fun call(token: String) {

        val store = useCase.repository.credentialsService

        val newCredentials = Credentials(
                login = null,
                passwd = null,
                apiToken = token,
                isAnonymous = false
        )

        store.credentials = newCredentials
    }
}
