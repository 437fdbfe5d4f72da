// Stand-in for Play services' LocationServices (play-services-location, served but it needs Play
// services on a phone, so the build leaves that AAR out): hands out the stand-in fused client.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
