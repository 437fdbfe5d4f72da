/*
 * Reads and patches the current user's settings and reads or patches a user record. Every call is
 * authenticated and carries coordinates, and writes use multipart parts.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.SettingsDto
import com.lordeza.android.api.dto.UserDto
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface UserService {

    companion object {
        val ME_KEY = "me"
    }

    @GET("api/v1/usersettings/")
    fun getSettings(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<SettingsDto>

    /**
     * The Boolean part passes through the Gson converter, so its body is the JSON text true or
     * false.
     */
    @Multipart
    @PATCH("api/v1/usersettings/")
    fun updateSettings(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("notifications") notificationsEnabled: Boolean
    ): rx.Observable<AuthResult>

    /**
     * userId is used as the path segment as given.
     */
    @GET("api/v1/users/{user_id}/")
    fun getUser(
        @Path("user_id") userId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<UserDto>

    /**
     * A null text part or image is left out.
     */
    @Multipart
    @PATCH("api/v1/users/{user_id}/")
    fun updateUser(
        @Path("user_id") userId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("first_name") firstName: RequestBody?,
        @Part("last_name") lastName: RequestBody?,
        @Part("phone_number") phoneNumber: RequestBody?,
        @Part("email") email: RequestBody?,
        @Part image: MultipartBody.Part?
    ): rx.Observable<UserDto>
}
