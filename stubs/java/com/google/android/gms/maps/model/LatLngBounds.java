// Stand-in for Play services' LatLngBounds (play-services-maps, served but it needs Play services
// on a phone, so the build leaves that AAR out): the box between two corners.
package com.google.android.gms.maps.model;

public final class LatLngBounds {

    public final LatLng southwest;
    public final LatLng northeast;

    public LatLngBounds(LatLng southwest, LatLng northeast) {
        this.southwest = southwest;
        this.northeast = northeast;
    }
}
