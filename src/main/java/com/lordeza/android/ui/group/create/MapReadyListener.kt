/*
 * Hands the ready GoogleMap to the fragment in order: store it, configure it, then let the
 * presenter show its initial state.
 */
package com.lordeza.android.ui.group.create

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback

internal class MapReadyListener(private val fragment: GroupCreateMapFragment) : OnMapReadyCallback {
  override fun onMapReady(googleMap: GoogleMap) {
    fragment.setGoogleMap(googleMap)
    fragment.setupMap(googleMap)
    fragment.presenter?.showInitialState()
  }
}
