package com.lordeza.android.service.location

import app.model.Point
import rx.Observable

interface LocationService {
    /**
     * MEDIUM maps to balanced-power priority and HIGH to high-accuracy fused location priority.
     */
    enum class LocationPrecision {
        MEDIUM,
        HIGH,
    }

    val lastLocation: Point
    fun observeLocation(precision: LocationPrecision): Observable<Point>
    fun getCurrentLocation(precision: LocationPrecision) = observeLocation(precision)
    fun hasPermission(): Observable<Boolean>
    fun setLocation(lat: Double, lng: Double)
    fun init()
}
