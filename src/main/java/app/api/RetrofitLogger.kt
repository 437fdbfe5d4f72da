/*
 * Passes OkHttp log lines to the app logger under the tag Retrofit after masking credentials. A
 * whole Authorization header line is replaced, and any token query value is masked.
 */
package app.api

import okhttp3.logging.HttpLoggingInterceptor

class RetrofitLogger(private val client: ApiClient) : HttpLoggingInterceptor.Logger {
    private val tag = "Retrofit"

    /**
     * Null lines are dropped. For example, GET /x?a=1&token=abc&b=2 becomes GET
     * /x?a=1&token=***&b=2, because the value ends at the next & or whitespace.
     */
    override fun log(message: String?) {
        if (message != null) {
            // Keep the auth token out of the log
            val safeMessage = if (message.startsWith("Authorization:")) "Authorization: ***"
            else message.replace(Regex("([?&]token=)[^&\\s]*"), "\$1***")
            client.logger.info(tag, safeMessage)
        }
    }
}
