package app.di.location

import app.auth.AuthResult
import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Maps any error to ErrorMapper's result, parsed with the client's gson.
 */
internal class ApiErrorHandler(
    private val client: GroupServiceImpl,
) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> = ErrorMapper.mapError(
        client.gson, e)
}
