package app.di.location

import app.auth.AuthResult
import app.error.ErrorMapper
import io.reactivex.Observable
import io.reactivex.functions.Function

/**
 * Error fallback for GroupPictureUpload, which reads gson through the upload's client.
 */
internal class PictureErrorHandler(
    private val owner: GroupPictureUpload,
) : Function<Throwable, Observable<AuthResult>> {

    override fun apply(e: Throwable): Observable<AuthResult> = ErrorMapper.mapError(
        owner.client.gson, e)
}
