package app.di.location

import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Error fallback for GroupJoin, typed to its Void? stream.
 */
internal class JoinErrorHandler(
    private val owner: GroupJoin,
) : Function<Throwable, Observable<Void?>> {

    override fun apply(e: Throwable): Observable<Void?> = ErrorMapper.mapError(
        owner.client.gson, e)
}
