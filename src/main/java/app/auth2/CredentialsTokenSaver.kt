package app.auth2

import com.lordeza.android.api.dto.AuthTokenDto
import rx.functions.Action1

/**
 * Keeps the token of a re-auth in the stored credentials.
 */
internal class CredentialsTokenSaver<T, R>(
        private val handler: AuthRetryHandler<T, R>
) : Action1<AuthTokenDto> {
    override fun call(dto: AuthTokenDto) {
        val store = handler.retryMapper.retryWhen.repository.credentialsService
        store.credentials = store.credentials.copy(apiToken = dto.token)
    }
}
