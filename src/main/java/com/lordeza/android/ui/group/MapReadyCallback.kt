package com.lordeza.android.ui.group

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyCallback(private val activity: GroupViewActivity) : OnMapReadyCallback {

    override fun onMapReady(map: GoogleMap) = activity.run {
        googleMap = map
        setupMap(map)
        // Draws groups buffered before the map existed, then clears them so they are not drawn
        // twice.
        if (groups.size > 0) {
            showGroups(groups)
            groups.clear()
        }
    }
}
