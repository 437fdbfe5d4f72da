/*
 * Pages through a subject's messages, reads one message and sends a multipart message with an
 * optional image, always carrying the caller's coordinates.
 */
package app.api

import com.lordeza.android.api.dto.MessageDto
import com.lordeza.android.api.dto.PaginableResponse
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query

interface MessageService {

    /**
     * offset and limit are non-null, so every page request sends both. For example, 0 and 20 gives
     * the first twenty.
     */
    @GET("api/v1/messages/")
    fun getMessages(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("subject") subjectId: String,
        @Query("offset") offset: Int,
        @Query("limit") limit: Int
    ): rx.Observable<PaginableResponse<MessageDto>>

    /**
     * reset_unread is omitted when null.
     */
    @GET("api/v1/messages/{message_id}")
    fun getMessage(
        @Path("message_id") messageId: String,
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("reset_unread") resetUnread: String?
    ): rx.Observable<MessageDto>

    /**
     * A null image is left out of the body. The image part must carry its own form name.
     */
    @Multipart
    @POST("api/v1/messages/")
    fun sendMessage(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Part("subject") subject: RequestBody,
        @Part("message") message: RequestBody,
        @Part image: MultipartBody.Part?
    ): rx.Observable<MessageDto>
}
