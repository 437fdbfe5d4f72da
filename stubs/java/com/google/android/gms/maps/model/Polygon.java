// Stand-in for Play services' Polygon (play-services-maps, served but it needs Play services on a
// phone, so the build leaves that AAR out): a polygon put on the map, as its options describe it.
package com.google.android.gms.maps.model;

public final class Polygon {

    private final PolygonOptions options;

    public Polygon(PolygonOptions options) {
        this.options = options;
    }
}
