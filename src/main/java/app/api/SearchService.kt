/*
 * Runs a subject search by term on the v1.1 path, with the caller's coordinates.
 */
package app.api

import com.lordeza.android.api.dto.PaginableResponse
import com.lordeza.android.api.dto.SubjectSearchResultDto
import retrofit2.http.GET
import retrofit2.http.Query

interface SearchService {

    /**
     * Retrofit URL-encodes the term, so a term with spaces or & stays one parameter.
     */
    @GET("api/v1.1/search/")
    fun searchSubjects(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double,
        @Query("term") term: String
    ): rx.Observable<PaginableResponse<SubjectSearchResultDto>>
}
