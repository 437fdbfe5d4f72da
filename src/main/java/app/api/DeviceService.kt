/*
 * Registers, lists, replaces and deletes device records over the authenticated client. Every call
 * sends the caller's coordinates as query parameters, and devices are addressed by a string id in
 * the path.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.PaginableResponse
import com.lordeza.android.api.dto.TokenDto
import com.lordeza.android.api.dto.TokenSendDto
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface DeviceService {

    @POST("api/v1/devices/")
    fun registerDevice(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: TokenSendDto
    ): rx.Observable<TokenDto>

    /**
     * The list comes wrapped in PaginableResponse, but no offset or limit is sent.
     */
    @GET("api/v1/devices/")
    fun getDevices(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<PaginableResponse<TokenDto>>

    /**
     * PUT reuses the registration DTO as the whole replacement body for that device id.
     */
    @PUT("api/v1/devices/{device_id}/")
    fun updateDevice(
        @Path("device_id") deviceId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: TokenSendDto
    ): rx.Observable<TokenDto>

    /**
     * The reply to the delete is mapped to AuthResult rather than a device.
     */
    @DELETE("api/v1/devices/{device_id}/")
    fun unregisterDevice(
        @Path("device_id") deviceId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<AuthResult>
}
