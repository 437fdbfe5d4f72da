/*
 * Declares the sign-in endpoints: plain, by phone, phone confirmation and social. Each posts a
 * Gson-serialized JSON body with the caller's latitude and longitude as query parameters and emits
 * a response type specific to that flow.
 */
package app.api

import com.lordeza.android.api.dto.AuthTokenDto
import com.lordeza.android.api.dto.AuthTokenPhoneConfirmDto
import com.lordeza.android.api.dto.AuthTokenPhoneDto
import com.lordeza.android.api.dto.AuthTokenSocialDto
import com.lordeza.android.api.dto.SignInDto
import com.lordeza.android.api.dto.SignInPhoneConfirmDto
import com.lordeza.android.api.dto.SignInPhoneDto
import com.lordeza.android.api.dto.SignInSocialDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Because of this annotation, ApiClient.createService builds the proxy on the public client, so
 * these calls carry no JWT header and no token query parameter.
 */
@PublicApi
interface AuthService {
    /**
     * Retrofit appends latitude and longitude to the URL. For example, 1.5 and 2.0 give
     * api/v1/auth/token/?latitude=1.5&longitude=2.0.
     */
    @POST("api/v1/auth/token/")
    fun signIn(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: SignInDto
    ): rx.Observable<AuthTokenDto>

    @POST("api/v1/auth/phone/")
    fun signInWithPhone(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: SignInPhoneDto
    ): rx.Observable<AuthTokenPhoneDto>

    @POST("api/v1/auth/phone/confirm/")
    fun confirmPhoneSignIn(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: SignInPhoneConfirmDto
    ): rx.Observable<AuthTokenPhoneConfirmDto>

    @POST("api/v1/auth/social/")
    fun signInWithSocial(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: SignInSocialDto
    ): rx.Observable<AuthTokenSocialDto>

}
