package app.auth2

import app.error.ErrorMapper
import i.Observable
import i.b.Function

internal class AuthRetryMapper<T, R>(
        val retryWhen: RetryWhenTransformer<T, R>
) : Function<Throwable, Observable<T>> {

    override fun a(e: Throwable) = toRetryObservable(e)

    /**
     * Errors go through ErrorMapper.mapError before AuthRetryHandler sees them. The handler acts
     * only on RequestError.
     */
    private fun toRetryObservable(e: Throwable): Observable<T> {

        return ErrorMapper.mapError<T>(retryWhen.repository.gson, e)
                .f<T>(AuthRetryHandler<T, R>(this))
    }
}
