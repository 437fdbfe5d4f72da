/*
 * Reports the caller's coordinates to the server as a GET and emits no body.
 */
package app.api

import retrofit2.http.GET
import retrofit2.http.Query

interface LocationService {

    @GET("api/v1/locations/me/")
    fun updateLocation(
        @Query("latitude") lat: Double,
        @Query("longitude") lon: Double
    ): rx.Observable<Void>
}
