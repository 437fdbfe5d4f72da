/*
 * On each location fix, reaches the splash presenter through the consumer that subscribed it,
 * stores the latitude and longitude, then opens the subjects screen.
 */
package com.lordeza.android.ui.splash

import app.model.Point
import rx.functions.Action1

internal class LocationResultConsumer(val subscriber: LocationEnabledConsumer) : Action1<Point> {
    override fun call(point: Point) {
        subscriber.presenter.locationService.setLocation(point.latitude, point.longitude)
        subscriber.presenter.view.openSubjects()
    }
}
