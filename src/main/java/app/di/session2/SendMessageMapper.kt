/*
 * For a location point, builds multipart bodies for the subject id, the message text and an
 * optional picture file, then sends them with the point's coordinates. The returned DTO becomes a
 * Message authored by the given user, with failures resumed by SendMessageErrorHandler, work on io
 * and results on the main thread.
 */
package app.di.session2

import android.net.Uri
import app.model.Point
import app.model.User
import rx.functions.Func1
import rx.Observable
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.File

internal class SendMessageMapper(
    val repository: MessageRepositoryImpl,
    private val subjectId: String,
    private val message: String,
    private val picture: Uri?,
    val user: User
) : Func1<Point, Observable<app.model.Message>> {
    override fun call(l: Point): Observable<app.model.Message> {
        with(repository) {
            val idRequestBody: RequestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), subjectId)
            val messageRequestBody: RequestBody =
                RequestBody.create(MediaType.parse("multipart/form-data"), message)
            // When picture is null, no part is built and null is passed to sendMessage.
            val pictureRequestBody: MultipartBody.Part? = picture?.run {
                // The Uri's path is read as a local file path, and the form part is named
                // "picture" with the file's own name.
                val file = File(this.path)
                val requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), file)
                MultipartBody.Part.createFormData("picture", file.name, requestBody)
            }
            // Unlike the fetch helpers, DTO conversion runs after the auth wrapper, outside it.
            return authService.withAuthErrorHandling(
                api.sendMessage(
                    l.latitude,
                    l.longitude,
                    idRequestBody,
                    messageRequestBody,
                    pictureRequestBody
                )
            )
                .map(MessageDtoMapper(this@SendMessageMapper))
                .onErrorResumeNext(SendMessageErrorHandler(this@SendMessageMapper))
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
        }
    }
}
