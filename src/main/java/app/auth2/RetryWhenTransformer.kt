package app.auth2

import rx.Observable
import rx.functions.Func1

/**
 * Utility class that can be passed into the retryWhen operator to retry a request if it fails
 * with a signature error.
 */
internal class RetryWhenTransformer<T, R>(
        val repository: DefaultAuthRepository
) : Func1<Observable<out Throwable>, Observable<*>> {

    /**
     * Each incoming error gets a new AuthRetryMapper that shares this transformer's repository.
     */
    override fun call(errors: Observable<out Throwable>): Observable<T> {

        return errors.flatMap(
                AuthRetryMapper<T, R>(this)
        )
    }
}
