package app.di.location

import app.auth.AuthResult
import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Turns any failure from a follow request into ErrorMapper's result, parsed with the owner
 * client's gson.
 */
internal class FollowErrorHandler(
    private val owner: GroupFollow,
) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> = ErrorMapper.mapError(
        owner.client.gson, e)
}
