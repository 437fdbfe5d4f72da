// Stand-in for Play services' Polyline (play-services-maps, served but it needs Play services on a
// phone, so the build leaves that AAR out): a polyline put on the map, as its options describe it.
package com.google.android.gms.maps.model;

public final class Polyline {

    private final PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }
}
