package app.auth2

import app.error.RequestError
import rx.Observable
import rx.functions.Func1

/**
 * Func1 that handles errors and checks whether authentication needs updating or not.
 * */
internal class AuthRetryHandler<T, R>(
        val retryMapper: AuthRetryMapper<T, R>
) : Func1<Throwable, Observable<out T>> {

    override fun call(e: Throwable): Observable<out T> {

        // Only a RequestError flagged isSignatureInvalid starts the credential chain below. Any
        // other throwable is passed to Observable.error unchanged.
        val isLoginFailedError = e is RequestError && e.isSignatureInvalid()

        return if (isLoginFailedError) {
            retryMapper.retryWhen.repository.fetchCurrentLocation()
                    .doOnNext(CredentialsTokenSaver<T, R>(this))
                    .doOnError(CredentialsClearer<T, R>(this))
                    .flatMap(AuthStateRefresher<T, R>(this))
                    .flatMap(EmptyResultMapper)
        } else {

            Observable.error<T>(e)
        }
    }
}
