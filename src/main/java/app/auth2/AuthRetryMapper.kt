/*
 * Turns each error from the retry stream into an observable: mapError's output, with
 * AuthRetryHandler catching any failure it emits.
 */
package app.auth2

import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class AuthRetryMapper<T, R>(
        val retryWhen: RetryWhenTransformer<T, R>
) : Func1<Throwable, Observable<T>> {

    override fun call(e: Throwable) = toRetryObservable(e)

    private fun toRetryObservable(e: Throwable): Observable<T> {

        return mapError<T>(retryWhen.repository.gson, e)
                .onErrorResumeNext(AuthRetryHandler<T, R>(this))
    }
}
