/*
 * Handles the fused provider's last known location: when one arrives and nothing is stored yet, it
 * converts it to a Point, saves it and posts a LocationEvent.
 */
package com.lordeza.android.service.location

import android.location.Location
import com.google.android.gms.tasks.OnSuccessListener

internal class LastLocationListener(private val service: LocationReceiveService) : OnSuccessListener<Location> {
    override fun onSuccess(location: Location?) {
        location?.let {
            service.log.debug(LocationReceiveService.TAG, "Last known location fetch success")

            // A stored location wins, so a live fix saved in the meantime is not overwritten by
            // this cached one.
            if (service.locationKeeper.getLocation() == null) {
                val point = service.toGeoPoint(it)
                service.locationKeeper.saveLocation(point)
                service.eventBus.post(LocationEvent(point))
            }
        }
    }
}
