package app.auth2

import rx.functions.Action1

/**
 * A failed re-auth signs the user out: the stored credentials are cleared.
 */
internal class CredentialsClearer<T, R>(
        private val handler: AuthRetryHandler<T, R>
) : Action1<Throwable> {
    override fun call(e: Throwable) {
        handler.retryMapper.retryWhen.repository.run {
            credentialsService.clear()
            resetAuthState()
        }
    }
}
