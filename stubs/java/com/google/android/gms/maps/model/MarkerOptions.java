// Stand-in for Play services' MarkerOptions (play-services-maps, served but it needs Play services
// on a phone, so the build leaves that AAR out): where a marker stands and its image. A flat
// marker would turn with the map, which the stand-in never turns.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class MarkerOptions {

    private LatLng position;
    private float anchorU = 0.5f;
    private float anchorV = 1f;
    private boolean flat;
    private BitmapDescriptor icon;

    public MarkerOptions position(LatLng latLng) {
        position = latLng;
        return this;
    }

    public MarkerOptions anchor(float u, float v) {
        anchorU = u;
        anchorV = v;
        return this;
    }

    public MarkerOptions flat(boolean flat) {
        this.flat = flat;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor iconDescriptor) {
        icon = iconDescriptor;
        return this;
    }

    public LatLng getPosition() {
        return position;
    }

    public float getAnchorU() {
        return anchorU;
    }

    public float getAnchorV() {
        return anchorV;
    }

    /** The marker's image, or null for the default marker (for the stand-in's drawing). */
    public Bitmap getIconBitmap() {
        return icon != null ? icon.bitmap : null;
    }
}
