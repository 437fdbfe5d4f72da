// Stand-in for Play services' BitmapDescriptorFactory (play-services-maps, served but it needs Play
// services on a phone, so the build leaves that AAR out): marker images from bitmaps.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptorFactory {

    public static BitmapDescriptor fromBitmap(Bitmap image) {
        return new BitmapDescriptor(image);
    }
}
