/*
 * Runs the startup check that the presenter's onStart schedules, ignoring the emitted number. The
 * location flow starts only when Play services are available, the system location setting is on
 * and location permission is granted.
 */
package com.lordeza.android.ui.splash

import android.content.Context
import android.location.LocationManager
import app.io.streams.FileUtils
import rx.functions.Action1

internal class LocationStatusConsumer(
    val presenter: SplashPresenter
) : Action1<Int> {
    override fun call(o: Int) {
        // When Play services are missing, this call also shows the matching error dialog before it
        // returns false.
        if (SplashPresenter.isGooglePlayAvailable(presenter)) {
            val locationManager = presenter.context.getSystemService(
                Context.LOCATION_SERVICE
            ) as LocationManager
            if (FileUtils.isLocationEnabled(locationManager) && presenter.permissionManager.isLocationPermissionGranted()) {
                SplashPresenter.startLocationFlowFor(presenter)
            }
        }
    }

}
