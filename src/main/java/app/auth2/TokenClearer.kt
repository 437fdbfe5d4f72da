package app.auth2

import i.b.Consumer

internal class TokenClearer(
        private val useCase: SocialSignInUseCase
) : Consumer<Throwable> {

    /**
     * Clears stored credentials for any throwable, including a null one.
     */
    override fun a(e: Throwable?) {
        useCase.repository.credentialsService.clear()
    }
}
