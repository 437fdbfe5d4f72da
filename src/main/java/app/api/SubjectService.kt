/*
 * Lists, creates and reads subjects and sets a subject's bookmark flag, each through the
 * authenticated client with the caller's coordinates.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.PaginableResponse
import com.lordeza.android.api.dto.SubjectCreateDto
import com.lordeza.android.api.dto.SubjectDetailsDto
import com.lordeza.android.api.dto.SubjectDto
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface SubjectService {

    /**
     * The list uses the v1.1 path while the other calls here use v1.
     */
    @GET("api/v1.1/subjects/")
    fun getSubjects(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<PaginableResponse<SubjectDto>>


    /**
     * The reply is deserialized into the same DTO type that was posted.
     */
    @POST("api/v1/subjects/")
    fun createSubject(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: SubjectCreateDto
    ): rx.Observable<SubjectCreateDto>

    @GET("api/v1/subjects/{subject_id}/")
    fun getSubject(
        @Path("subject_id") subjectId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<SubjectDetailsDto>

    /**
     * only_my is omitted when null. The Boolean field goes out as is_bookmarked=true or false in
     * the form body.
     */
    @FormUrlEncoded
    @PATCH("api/v1/subjects/{subject_id}/bookmark/")
    fun bookmarkSubject(
        @Path("subject_id") subjectId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("only_my") onlyMy: String?,
        @Field("is_bookmarked") isBookmarked: Boolean
    ): rx.Observable<AuthResult>
}
