/*
 * Receives batches of fused location results and, for each location that LocationFilter does not
 * flag as fake, converts it to a Point, saves it and posts a LocationEvent.
 */
package com.lordeza.android.service.location

import app.io.streams.LocationFilter
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

internal class LocationUpdateCallback2(private val service: LocationReceiveService) : LocationCallback() {

    override fun onLocationResult(result: LocationResult?) {
        if (result != null) {
            // Accepted locations are saved and posted in batch order, so the keeper ends up
            // holding the last accepted one.
            for (location in result.locations) {
                // Fake locations are only logged, never stored or posted.
                if (!LocationFilter.isFake(location)) {
                    service.log.debug(
                        LocationReceiveService.TAG,
                        "Receive location $location Provider: ${location.provider}"
                    )
                    val point = service.toGeoPoint(location)
                    service.locationKeeper.saveLocation(point)

                    service.eventBus.post(LocationEvent(point))
                } else {
                    service.log.debug(
                        LocationReceiveService.TAG,
                        "Receive fake location $location Provider: ${location.provider} Skip it."
                    )
                }
            }
        }
    }
}
