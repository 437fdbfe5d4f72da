// Stand-in for Play services' BitmapDescriptor (play-services-maps, served but it needs Play
// services on a phone, so the build leaves that AAR out): a marker image.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {

    final Bitmap bitmap;

    BitmapDescriptor(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
