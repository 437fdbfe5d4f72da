package app.di.location

import app.error.ErrorMapper
import app.model.Group
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Error fallback for GroupDetails, which gets gson from the owner's client.
 */
internal class DetailsErrorHandler(
    private val owner: GroupDetails,
) : Function<Throwable, Observable<Group>> {

    override fun apply(e: Throwable): Observable<Group> =
        ErrorMapper.mapError(owner.client.gson, e)
}
