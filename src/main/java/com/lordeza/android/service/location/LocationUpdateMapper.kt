/*
 * Maps each observed Point to the worker's API call that uploads its latitude and longitude,
 * wrapped with auth error handling and subscribed on the io scheduler.
 */
package com.lordeza.android.service.location

import app.model.Point
import rx.Observable
import rx.functions.Func1
import rx.schedulers.Schedulers

internal class LocationUpdateMapper(private val resolver: LocationUpdateResolver) : Func1<Point, Observable<Void>> {
    override fun call(point: Point): Observable<Void> {
        return resolver.worker.mAuthService.withAuthErrorHandling(resolver.worker.mApi.updateLocation(
            point.latitude,
            point.longitude
        ))
            .subscribeOn(Schedulers.io())
    }
}
