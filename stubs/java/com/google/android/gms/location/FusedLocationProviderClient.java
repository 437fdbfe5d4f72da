// Stand-in for Play services' FusedLocationProviderClient (play-services-location, served but it
// needs Play services on a phone, so the build leaves that AAR out). It hands on to Android's
// LocationManager: a request listens to the gps and network providers for high accuracy, to the
// passive provider for no power, and to the network provider otherwise, at most once per fastest
// interval, until its number of updates is reached or its callback is removed; each fix reaches
// the callback as a LocationResult. Like LocationManager, it throws SecurityException without a
// location permission.
package com.google.android.gms.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FusedLocationProviderClient {

    /** Listeners registered for each callback, process-wide as in Play services. */
    private static final Map<LocationCallback, List<LocationListener>> listeners = new HashMap<>();

    private final Context context;
    private final LocationManager locationManager;

    public FusedLocationProviderClient(Context context) {
        this.context = context;
        this.locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void checkPermission() {
        if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            throw new SecurityException("Client must have ACCESS_COARSE_LOCATION or ACCESS_FINE_LOCATION permission to perform any location operations.");
        }
    }

    /** Completes with the newest last known fix of the enabled providers, or null. */
    public Task<Location> getLastLocation() {
        checkPermission();
        Location last = null;
        for (String provider : locationManager.getProviders(true)) {
            Location location = locationManager.getLastKnownLocation(provider);
            if (location != null && (last == null || location.getTime() > last.getTime())) {
                last = location;
            }
        }
        return Tasks.forResult(last);
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        checkPermission();
        removeLocationUpdates(callback);
        List<String> providers = new ArrayList<>();
        if (request.getPriority() == LocationRequest.PRIORITY_HIGH_ACCURACY) {
            providers.add(LocationManager.GPS_PROVIDER);
            providers.add(LocationManager.NETWORK_PROVIDER);
        } else if (request.getPriority() == LocationRequest.PRIORITY_NO_POWER) {
            providers.add(LocationManager.PASSIVE_PROVIDER);
        } else {
            providers.add(LocationManager.NETWORK_PROVIDER);
        }
        List<LocationListener> registered = new ArrayList<>();
        int[] left = {request.getNumUpdates()};
        for (String provider : providers) {
            LocationListener listener = location -> {
                if (left[0] > 0) {
                    left[0]--;
                    if (left[0] == 0) {
                        removeLocationUpdates(callback);
                    }
                    callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
                }
            };
            registered.add(listener);
            locationManager.requestLocationUpdates(provider, request.getFastestInterval(), 0f, listener, looper);
        }
        synchronized (listeners) {
            listeners.put(callback, registered);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        List<LocationListener> registered;
        synchronized (listeners) {
            registered = listeners.remove(callback);
        }
        if (registered != null) {
            for (LocationListener listener : registered) {
                locationManager.removeUpdates(listener);
            }
        }
        return Tasks.forResult(null);
    }
}
