/*
 * Implements LocationService on top of an injected LocationKeeper cache. When a point is stored,
 * observeLocation emits it at once and never queries the device; otherwise it returns a cold
 * observable backed by LocationOnSubscribe. setLocation writes only into an empty cache, so the
 * first saved point stays. lastLocation falls back to (0.0, 0.0) when nothing is stored. init
 * schedules background updates with the config values.
 */
package com.lordeza.android.service.location

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import android.content.Context
import app.model.Point
import app.di.session.ConfigValues
import app.di.config.Logger
import javax.inject.Inject
import rx.Observable

class LocationServiceImpl : LocationService {

    companion object {
        private val TAG = LocationServiceImpl::class.java.simpleName
    }

    @Inject
    lateinit var locationKeeper: LocationKeeper

    @Inject
    lateinit var ctx: Context

    @Inject
    lateinit var configProvider: ConfigValues

    @Inject
    lateinit var log: Logger

    private fun hasLocation(): Boolean {
        return locationKeeper.getLocation() != null
    }

    override fun observeLocation(precision: LocationService.LocationPrecision): Observable<Point> {
        return if (hasLocation()) {
            // This path ignores precision and reads the keeper twice.
            Observable.just(Point(locationKeeper.getLocation()!!.lat, locationKeeper.getLocation()!!.lng))
        } else {
            createLocationObservable(precision)
        }
    }

    override fun hasPermission(): Observable<Boolean> {
        // Only the fine location permission is checked, and Observable.just evaluates it once at
        // call time, not on each subscribe.
        return Observable.just(ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED)
    }

    override val lastLocation: Point
        get() = if (hasLocation()) {
            locationKeeper.getLocation()!!
        } else Point(0.0, 0.0)

    @SuppressLint("MissingPermission")
    private fun createLocationObservable(precision: LocationService.LocationPrecision): Observable<Point> {
        // unsafeCreate skips the SafeSubscriber wrapper, so the OnSubscribe itself must follow the
        // Rx contract; each subscription sends a new device request.
        return Observable.unsafeCreate(
            LocationOnSubscribe(this, precision),
        )
    }

    override fun setLocation(lat: Double, lng: Double) {
        if (!hasLocation()) {
            this.locationKeeper.saveLocation(Point(lat, lng))
        }
    }

    override fun init() {
        BackgroundLocationScheduler.scheduleLocationUpdates(ctx, configProvider)
    }
}
