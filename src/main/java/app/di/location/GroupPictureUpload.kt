/*
 * Updates a group's picture for a given point. An optional Uri becomes a multipart part named
 * picture and is passed to updateGroup. A success is reduced to a default AuthResult, and failures
 * resume through PictureErrorHandler.
 */
package app.di.location

import android.net.Uri
import app.auth.AuthResult
import app.model.Point
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

internal class GroupPictureUpload(
    val client: GroupServiceImpl,
    private val groupId: String,
    private val pictureUri: Uri?,
) : Func1<Point, Observable<AuthResult>> {

    override fun call(point: Point) = uploadPicture(point)

    fun uploadPicture(point: Point): Observable<AuthResult> {

        // A null Uri leaves both the file and the part null, so updateGroup receives null for the
        // picture.
        val pictureFile = pictureUri?.let { File(it.path) }

        // The file name is sent as the part's filename. The body streams the file's bytes.
        val picturePart = pictureFile?.let {
            MultipartBody.Part.createFormData(
                "picture",
                it.name,
                RequestBody.create(MediaType.parse("multipart/form-data"), it)
            )
        }

        // Unlike the other requests, auth handling wraps the raw API stream before mapping. The
        // file and part are built on the caller's thread, and only the subscription moves to the
        // IO scheduler.
        return client.api
            .updateGroup(groupId, point.latitude, point.longitude, picturePart)
            .let { client.authService.withAuthErrorHandling(it) }
            .map(EmptyResultMapper)
            .onErrorResumeNext(PictureErrorHandler(this))
            .subscribeOn(Schedulers.io())
            // Make sure we are observing on the main thread
            .observeOn(AndroidSchedulers.mainThread())
    }

}
