package app.di.location

import app.error.ErrorMapper
import app.model.GroupRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Error fallback for GroupRequests, which reads gson through the owner's client.
 */
internal class RequestsErrorHandler(
    private val owner: GroupRequests,
) : Function<Throwable, Observable<List<GroupRequest>>> {

    override fun apply(e: Throwable): Observable<List<GroupRequest>> = ErrorMapper.mapError(
        owner.client.gson, e)
}
