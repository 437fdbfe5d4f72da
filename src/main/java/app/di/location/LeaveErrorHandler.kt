package app.di.location

import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps errors of Void? streams through ErrorMapper with the client's gson.
 */
internal class LeaveErrorHandler(
    private val client: GroupServiceImpl,
) : Function<Throwable, Observable<Void?>> {

    override fun apply(e: Throwable): Observable<Void?> = ErrorMapper.mapError(
        client.gson, e)
}
