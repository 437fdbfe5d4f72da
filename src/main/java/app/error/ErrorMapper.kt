/*
 * Turns a failed call's throwable into an error Observable. 4xx HTTP responses become RequestError
 * and I/O failures become ConnectionError; anything else passes through unchanged.
 */
@file:JvmName("ErrorMapper")

package app.error

import com.google.gson.Gson
import com.lordeza.android.api.dto.RequestErrorDto
import retrofit2.HttpException
import java.io.IOException

fun <T> mapError(gson: Gson, error: Throwable): rx.Observable<T> {
    if (error is HttpException) {
        // 4xx responses carry an error body describing the failure
        if (error.code() % 400 < 100) {
            return rx.Observable.error(
                error.response()?.errorBody()?.let {
                    RequestError(gson.fromJson(it.string(), RequestErrorDto::class.java), error, error.code())
                } ?: RequestError(null, error, error.code())
            )
        }
    }

    if (error is IOException) {
        return rx.Observable.error(ConnectionError(error))
    }

    return rx.Observable.error(error)
}
