/*
 * Stores the ready map on the activity, sets up its UI, then draws any area points that were
 * queued before the map existed.
 */
package com.lordeza.android.ui.group

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyCallback(private val activity: GroupViewActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) = activity.run {
        googleMap = map
        setupMapUi(map)
        if (pendingAreaPoints.size > 0) {
            // Passes a copy, so clearing the queue on the next line cannot empty the list that
            // showArea received.
            showArea(ArrayList(pendingAreaPoints))
            pendingAreaPoints.clear()
        }
    }
}
