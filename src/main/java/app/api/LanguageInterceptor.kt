/*
 * Forces one Accept-Language value, read once from a string resource, onto every request on both
 * clients.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

internal class LanguageInterceptor(private val language: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        // header() replaces any Accept-Language value a caller set.
        val requestBuilder = original.newBuilder()
            .header("Accept-Language", language)
            .method(original.method(), original.body())

        return chain.proceed(requestBuilder.build())
    }
}
