/*
 * Clears stored credentials whenever the sign-in chain fails, without reading the throwable.
 */
package app.auth2

import rx.functions.Action1

internal class TokenClearer(
        private val useCase: SocialSignInUseCase
) : Action1<Throwable> {

    override fun call(e: Throwable?) {
        useCase.repository.credentialsService.clear()
    }
}
