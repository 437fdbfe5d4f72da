/*
 * Posts a JSON complaint body, with the location as query parameters, through the authenticated
 * client, and emits the reply mapped to AuthResult.
 */
package app.api

import app.auth.AuthResult
import com.lordeza.android.api.dto.ComplaintCreateDto
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Query

interface ComplaintService {

    @POST("api/v1/complaints/")
    fun createComplaint(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Body body: ComplaintCreateDto
    ): rx.Observable<AuthResult>
}
