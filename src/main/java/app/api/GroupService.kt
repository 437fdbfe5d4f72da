/*
 * Reads and changes groups and group join requests over the authenticated client. Listing calls
 * use query parameters, and Retrofit omits any whose value is null. Writes use multipart bodies
 * built from RequestBody parts, a Boolean, or an optional image part.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.GroupCreateDto
import com.lordeza.android.api.dto.GroupDetailsDto
import com.lordeza.android.api.dto.GroupRequestsDto
import com.lordeza.android.api.dto.PaginableResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface GroupService {

    /**
     * With all four optional arguments null, only latitude and longitude are sent. For example,
     * offset 20 and limit 10 add offset=20&limit=10.
     */
    @GET("api/v1/groups/")
    fun getGroups(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("allowed_to_use") allowedToUse: String?,
        @Query("filter") filter: String?,
        @Query("offset") offset: Int?,
        @Query("limit") limit: Int?
    ): rx.Observable<PaginableResponse<GroupDetailsDto>>

    @GET("api/v1/groups/{id}/")
    fun getGroup(
        @Path("id") id: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<GroupDetailsDto>

    /**
     * A null description or image is omitted from the multipart body. The unnamed image part must
     * carry its own form name and file name.
     */
    @Multipart
    @POST("api/v1/groups/")
    fun createGroup(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("title") title: RequestBody,
        @Part("description") description: RequestBody?,
        @Part("area") area: RequestBody,
        @Part("kind") kind: RequestBody,
        @Part image: MultipartBody.Part?
    ): rx.Observable<GroupCreateDto>

    /**
     * Sends only the image part, so a null image gives a PATCH with no parts.
     */
    @Multipart
    @PATCH("/api/v1/groups/{id}/")
    fun updateGroup(
        @Path("id") id: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part image: MultipartBody.Part?
    ): rx.Observable<GroupRequestsDto>

    @Multipart
    @POST("/api/v1/group_requests/")
    fun createGroupRequest(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("group") group: RequestBody
    ): rx.Observable<GroupCreateDto>

    /**
     * pk is nullable in the signature, but Retrofit rejects a null path value with an exception
     * when the call is made.
     */
    @Multipart
    @PATCH("/api/v1/group_requests/{pk}/")
    fun updateGroupRequest(
        @Path("pk") pk: String?,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("status") status: RequestBody
    ): rx.Observable<GroupRequestsDto>

    /**
     * The Boolean part goes through the Gson converter, so its body is the JSON text true or
     * false.
     */
    @Multipart
    @PATCH("api/v1/groups/{id}/")
    fun followGroup(
        @Path("id") id: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("follow") follow: Boolean
    ): rx.Observable<AuthResult>

    /**
     * Kotlin callers can rely on these defaults: show_only is by_group and the others are null and
     * therefore omitted. status has no default. To skip filter, callers must name the later
     * arguments.
     */
    @GET("/api/v1/group_requests/")
    fun getGroupRequests(
        @Query("group_pk") groupPk: String,
        @Query("filter") filter: String? = null,
        @Query("status") status: String?,
        @Query("show_only") show_only: String = "by_group",
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("offset") offset: Int? = null,
        @Query("limit") limit: Int? = null
    ): rx.Observable<PaginableResponse<GroupRequestsDto>>
}
