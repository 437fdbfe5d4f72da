package app.api

import okhttp3.Interceptor
import okhttp3.Response

/**
 * With no Authorization header present, exactly one of this and JwtHeaderInterceptor attaches the
 * token.
 */
internal class TokenQueryInterceptor(private val client: ApiClient) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        // The token goes into the URL instead of a header when the credentials ask for it
        if (!client.hasAuthorizationHeader(request) && client.credentialsService.credentials.isTokenInQuery) {
            val requestBuilder = request.newBuilder()
            val urlBuilder = request.url().newBuilder()
            // addQueryParameter encodes the value and appends it, e.g. "?page=2" becomes
            // "?page=2&token=abc".
            urlBuilder.addQueryParameter("token", client.credentialsService.credentials.token)
            requestBuilder.url(urlBuilder.build())
            request = requestBuilder.build()
        }

        return chain.proceed(request)
    }
}
