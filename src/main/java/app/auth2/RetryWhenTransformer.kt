package app.auth2

import i.Observable
import i.b.Function

/**
 * Utility class that can be passed into the retryWhen operator to retry a request if it fails
 * with a signature error.
 */
internal class RetryWhenTransformer<T, R>(
        val repository: AuthRepositoryImpl
) : Function<Observable<out Throwable>, Observable<*>> {

    /**
     * Each incoming error gets a new AuthRetryMapper that shares this transformer's repository.
     */
    override fun a(errors: Observable<out Throwable>): Observable<T> {

        return errors.d(
                AuthRetryMapper<T, R>(this)
        )
    }
}
