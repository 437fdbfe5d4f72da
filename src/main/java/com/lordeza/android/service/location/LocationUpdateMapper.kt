package com.lordeza.android.service.location

import app.model.Point
import i.h_2
import i.b.o
import i.f.a_2

/**
 * Turns each observed point into an authorized updateLocation call made through the worker's API.
 */
internal class LocationUpdateMapper(private val resolver: LocationUpdateResolver) : o<Point, h_2<Void>> {
    override fun a(point: Point): h_2<Void> {
        return resolver.worker.authService.authorize(resolver.worker.api.updateLocation(
            point.latitude,
            point.longitude
        ))
            .b(a_2.b())
    }
}
