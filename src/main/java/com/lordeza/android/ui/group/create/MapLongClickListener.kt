package com.lordeza.android.ui.group.create

import app.model.Point
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng

internal class MapLongClickListener(private val fragment: GroupCreateMapFragment) : GoogleMap.OnMapLongClickListener {
  override fun onMapLongClick(latLng: LatLng) {
    // A long press starts editing at that point; ignored when no presenter is attached.
    fragment.presenter?.startEditing(Point(latLng.latitude, latLng.longitude))
  }
}
