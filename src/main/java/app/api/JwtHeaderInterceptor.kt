/*
 * Adds an Authorization header of the form JWT <token> to authenticated requests, unless the
 * request already has one or the credentials ask for the token in the query.
 */
package app.api

import okhttp3.Interceptor
import okhttp3.Response

internal class JwtHeaderInterceptor(private val client: ApiClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val original = chain.request()

        if (client.hasAuthorizationHeader(original) || client.credentialsService.credentials.isTokenInQuery) {
            return chain.proceed(original)
        }

        // A token of abc becomes the header value JWT abc.
        val token = "JWT ${client.credentialsService.credentials.token}"

        val requestBuilder = original.newBuilder()
            .header("Authorization", token)
            .method(original.method(), original.body())

        return chain.proceed(requestBuilder.build())
    }
}
