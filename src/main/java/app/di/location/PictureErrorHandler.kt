/*
 * Resume function for picture uploads: mapError receives the Throwable and the owning
 * GroupPictureUpload's client Gson.
 */
package app.di.location

import app.auth.AuthResult
import app.error.mapError
import rx.Observable
import rx.functions.Func1

internal class PictureErrorHandler(
    private val owner: GroupPictureUpload,
) : Func1<Throwable, Observable<AuthResult>> {

    override fun call(e: Throwable): Observable<AuthResult> = mapError(
        owner.client.gson, e)
}
