/*
 * For a location, sends a multipart update of the given user through the auth service's error
 * handling and maps the reply to a User. Each text field becomes a form-data body only when it is
 * non-null; otherwise null goes in that slot. avatarUrl is treated as a local file path and sent
 * as a "picture" part named after the file. Errors go to UserUpdateFallback, and errors from that
 * fallback are then logged.
 */
package app.di.messaging

import app.model.Point
import app.model.User
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.functions.Func1
import rx.schedulers.Schedulers
import java.io.File
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UserUpdater(
    internal val repository: UserRepositoryImpl,
    private val user: User
) : Func1<Point, Observable<User>> {

    override fun call(location: Point): Observable<User> {
        // Example: for a user whose phone is null and whose firstName is "x", the phone argument
        // is null and the first-name argument is a one-byte form-data body.
        return repository.authService.withAuthErrorHandling(
            repository.mApi.updateUser(
                user.id, location.latitude, location.longitude,
                user.firstName?.let { RequestBody.create(MediaType.parse("multipart/form-data"), it) },
                user.lastName?.let { RequestBody.create(MediaType.parse("multipart/form-data"), it) },
                user.phone?.let { RequestBody.create(MediaType.parse("multipart/form-data"), it) },
                user.email?.let { RequestBody.create(MediaType.parse("multipart/form-data"), it) },
                user.avatarUrl?.let {
                    // The avatar path points to a local file uploaded as the "picture" part
                    val file = File(it)
                    // OkHttp reads the file contents only when it writes the request body, not
                    // when this part is built.
                    MultipartBody.Part.createFormData(
                        "picture", file.name,
                        RequestBody.create(MediaType.parse("multipart/form-data"), file)
                    )
                }
            )
        )
            .map(UserUpdateDtoMapper)
            .onErrorResumeNext(UserUpdateFallback(this))
            .doOnError(UserUpdateErrorLogger(this))
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }
}
