/*
 * Builds two Retrofit clients with the same base URL, Gson converter, RxJava adapter and timeouts,
 * and hands out service proxies from one of them. Calls on the authenticated client pass through
 * JwtHeaderInterceptor, TokenQueryInterceptor, LanguageInterceptor and logging, in that order. The
 * public client uses only the last two. The interceptors and RetrofitLogger call back into this
 * object for hasAuthorizationHeader, credentialsService and logger on every request.
 */
package app.api

import android.content.Context
import android.text.TextUtils
import app.credentials.CredentialsStore
import app.di.config.Logger
import com.google.gson.Gson
import com.lordeza.android.app.R
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

class ApiClient(
    private val gson: Gson,
    private val context: Context,
    val logger: Logger,
    val credentialsService: CredentialsStore
) {

    /**
     * Kotlin runs property initializers in declaration order, so both timeouts are loaded before
     * init reads them. Declared below init, they would still be 0 there.
     */
    private val readTimeoutSec = context.resources.getInteger(R.integer.http_read_timeout_sec).toLong()
    private val writeTimeoutSec = context.resources.getInteger(R.integer.http_write_timeout_sec).toLong()

    private val authRetrofit: Retrofit
    private val publicRetrofit: Retrofit

    init {
        val authBuilder = OkHttpClient.Builder()

        authBuilder.addInterceptor(JwtHeaderInterceptor(this))
        // Application interceptors run in the order they are added. With isTokenInQuery false, the
        // header is added first, and TokenQueryInterceptor then sees it and skips. With it true,
        // the first skips and the second appends token. A request already carrying Authorization
        // gets neither.
        authBuilder.addInterceptor(TokenQueryInterceptor(this))

        val languageInterceptor = LanguageInterceptor(context.getString(R.string.content_language))

        val loggingInterceptor = HttpLoggingInterceptor(RetrofitLogger(this))
        loggingInterceptor.level = HttpLoggingInterceptor.Level.BODY

        authBuilder.addInterceptor(languageInterceptor)
        // Runs last on both clients, so the log shows the headers and query added above.
        authBuilder.addInterceptor(loggingInterceptor)

        authBuilder.readTimeout(readTimeoutSec, TimeUnit.SECONDS)
        authBuilder.writeTimeout(writeTimeoutSec, TimeUnit.SECONDS)

        val authRetrofitBuilder = Retrofit.Builder()
        authRetrofitBuilder.client(authBuilder.build())
        authRetrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        authRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        authRetrofitBuilder.baseUrl(context.getString(R.string.api_url))

        authRetrofit = authRetrofitBuilder.build()


        // Same setup without the auth interceptors
        val publicBuilder = OkHttpClient.Builder()

        publicBuilder.addInterceptor(languageInterceptor)
        publicBuilder.addInterceptor(loggingInterceptor)

        publicBuilder.readTimeout(readTimeoutSec, TimeUnit.SECONDS)
        publicBuilder.writeTimeout(writeTimeoutSec, TimeUnit.SECONDS)

        val publicRetrofitBuilder = Retrofit.Builder()
        publicRetrofitBuilder.client(publicBuilder.build())
        publicRetrofitBuilder.addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        publicRetrofitBuilder.addConverterFactory(GsonConverterFactory.create(gson))
        publicRetrofitBuilder.baseUrl(context.getString(R.string.api_url))

        publicRetrofit = publicRetrofitBuilder.build()
    }

    /**
     * Gives false for a null request and for an Authorization header that is absent or empty.
     * Either way the credential interceptors treat the request as unauthenticated.
     */
    internal fun hasAuthorizationHeader(request: Request?): Boolean {
        return request?.let {
            !TextUtils.isEmpty(request.header("Authorization"))
        } ?: false
    }

    // Services marked with @PublicApi are created without authentication
    fun <T> createService(serviceClass: Class<T>): T
    {
        // isAnnotationPresent sees only runtime-retained annotations. Any interface without
        // PublicApi gets the token-bearing client.
        return if (serviceClass.isAnnotationPresent(PublicApi::class.java))
            publicRetrofit.create(serviceClass)
        else authRetrofit.create(serviceClass)
    }

}
