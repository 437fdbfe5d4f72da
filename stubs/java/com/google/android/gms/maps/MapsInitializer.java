// Stand-in for Play services' MapsInitializer (play-services-maps, served but it needs Play
// services on a phone, so the build leaves that AAR out): the stand-in maps need nothing loaded,
// so initialising succeeds.
package com.google.android.gms.maps;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;

public final class MapsInitializer {

    public static int initialize(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
