// Stand-in for Play services' LocationCallback (play-services-location, served but it needs Play
// services on a phone, so the build leaves that AAR out): receives the fixes of a request.
package com.google.android.gms.location;

public class LocationCallback {

    public void onLocationResult(LocationResult result) {
    }
}
