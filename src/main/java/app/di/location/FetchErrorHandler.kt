package app.di.location

import app.error.ErrorMapper
import app.model.Group
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps failures of Group streams through ErrorMapper using the client's gson.
 */
internal class FetchErrorHandler(
    private val client: GroupServiceImpl,
) : Function<Throwable, Observable<Group>> {

    override fun apply(e: Throwable): Observable<Group> = ErrorMapper.mapError(
        client.gson, e)
}
