/*
 * Rx subscription that marks itself unsubscribed and removes the given callback from a fused
 * location client built from the owner's provider context.
 */
package com.lordeza.android.service.location

import com.google.android.gms.location.LocationServices
import rx.Subscription

internal class LocationSubscription(
    val owner: LocationOnSubscribe,
    val callback: LocationUpdateCallback,
) : Subscription {

    private var unsubscribed = false

    override fun unsubscribe() {
        unsubscribed = true
        LocationServices
            .getFusedLocationProviderClient(owner.provider.ctx)
            .removeLocationUpdates(callback)
    }

    override fun isUnsubscribed(): Boolean {
        return unsubscribed
    }
}
