package com.lordeza.android.ui.group.create

import app.model.Point
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class MapClickListener(private val fragment: GroupCreateMapFragment) : GoogleMap.OnMapClickListener {
  override fun onMapClick(latLng: LatLng) {
    // A click adds a point there while editing; ignored when no presenter is attached.
    fragment.presenter?.addPoint(Point(latLng.latitude, latLng.longitude))
  }
}
