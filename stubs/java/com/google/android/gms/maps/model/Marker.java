// Stand-in for Play services' Marker (play-services-maps, served but it needs Play services on a
// phone, so the build leaves that AAR out): a marker put on the map, as its options describe it.
package com.google.android.gms.maps.model;

public final class Marker {

    private final MarkerOptions options;

    public Marker(MarkerOptions options) {
        this.options = options;
    }
}
