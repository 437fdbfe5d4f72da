package app.di.location

import app.auth.AuthResult
import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Converts a failure into ErrorMapper's result, using the client's gson for parsing.
 */
internal class CreateErrorHandler(
    private val client: GroupServiceImpl,
) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> = ErrorMapper.mapError(
        client.gson, e)
}
