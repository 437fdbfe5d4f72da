package app.auth2

import app.error.RequestError
import i.Observable
import i.b.Function

/**
 * Function that handles errors and checks whether authentication needs updating or not.
 * */
internal class AuthRetryHandler<T, R>(
        private val retryMapper: AuthRetryMapper<T, R>
) : Function<Throwable, Observable<out T>> {

    override fun a(e: Throwable): Observable<out T> {

        // Only a RequestError flagged isSignatureInvalid starts the credential chain below. Any
        // other throwable is passed to Observable.b unchanged.
        val isLoginFailedError = e is RequestError && e.isSignatureInvalid

        return if (isLoginFailedError) {
            retryMapper.retryWhen.repository.fetchCurrentLocation()
                    .b(CredentialsTokenSaver<T, R>(this))
                    .a(CredentialsClearer<T, R>(this))
                    .d(AuthStateRefresher<T, R>(this))
                    .d(EmptyResultMapper)
        } else {

            Observable.b<T>(e)
        }
    }
}
