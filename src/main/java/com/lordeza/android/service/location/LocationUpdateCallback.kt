/*
 * Bridges fused location results to an Rx subscriber: each non-null result emits its last
 * location's latitude and longitude as a Point and then completes the stream, while null results
 * are dropped.
 */
package com.lordeza.android.service.location

import app.model.Point
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import rx.Subscriber

class LocationUpdateCallback(
    val subscriber: Subscriber<in Point>,
) : LocationCallback() {

    override fun onLocationResult(locationResult: LocationResult?) {
        if (locationResult != null) {
            subscriber.onNext(
                Point(
                    locationResult.lastLocation.latitude,
                    locationResult.lastLocation.longitude,
                ),
            )
            subscriber.onCompleted()
        }
    }
}
