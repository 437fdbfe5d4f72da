// Stand-in for Play services' LocationSettingsRequest (play-services-location, served but it needs
// Play services on a phone, so the build leaves that AAR out): gathers the requests whose
// settings would be checked.
package com.google.android.gms.location;

import java.util.ArrayList;
import java.util.List;

public final class LocationSettingsRequest {

    public static final class Builder {
        private final List<LocationRequest> requests = new ArrayList<>();

        public Builder addLocationRequest(LocationRequest request) {
            requests.add(request);
            return this;
        }
    }
}
