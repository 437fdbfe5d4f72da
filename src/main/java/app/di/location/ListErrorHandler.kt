package app.di.location

import app.error.ErrorMapper
import app.model.GroupRequest
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps failures of GroupRequest list streams through ErrorMapper with the client's gson.
 */
internal class ListErrorHandler(
    private val client: GroupServiceImpl,
) : Function<Throwable, Observable<List<GroupRequest>>> {

    override fun apply(e: Throwable): Observable<List<GroupRequest>> = ErrorMapper.mapError(
        client.gson, e)
}
