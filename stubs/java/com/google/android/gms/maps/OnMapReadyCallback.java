// Stand-in for Play services' OnMapReadyCallback (play-services-maps, served but it needs Play
// services on a phone, so the build leaves that AAR out): told when a MapView's map is ready.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
