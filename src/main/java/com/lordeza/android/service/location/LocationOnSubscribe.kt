/*
 * Rx OnSubscribe that, for each subscriber, asks the fused location provider for one fix at the
 * requested precision and emits it as a Point through a LocationUpdateCallback. Results arrive on
 * the main looper. A LocationSubscription added to the subscriber removes the callback on
 * unsubscribe. The owning LocationServiceImpl is used only for its context.
 */
package com.lordeza.android.service.location

import android.os.Looper
import app.model.Point
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import rx.Observable
import rx.Subscriber

class LocationOnSubscribe(
    val provider: LocationServiceImpl,
    val precision: LocationService.LocationPrecision,
) : Observable.OnSubscribe<Point> {

    override fun call(subscriber: Subscriber<in Point>) {
        // setNumUpdates(1) makes the request expire after one result; the intervals are in
        // milliseconds, 10 s preferred and 2 s fastest.
        val locationRequest = LocationRequest.create()
            .setInterval(10000)
            .setFastestInterval(2000)
            .setNumUpdates(1)

        // The when covers both enum values, so every request gets an explicit priority.
        when (precision) {
            LocationService.LocationPrecision.MEDIUM -> {
                locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }

            LocationService.LocationPrecision.HIGH -> {
                locationRequest.priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            }
        }

        LocationSettingsRequest
            .Builder()
            .addLocationRequest(locationRequest)

        val callback = LocationUpdateCallback(subscriber)
        LocationServices
            .getFusedLocationProviderClient(provider.ctx)
            .requestLocationUpdates(
                locationRequest,
                callback,
                Looper.getMainLooper(),
            )

        // Stops the location updates once the subscriber unsubscribes
        subscriber.add(LocationSubscription(this, callback))
    }
}
