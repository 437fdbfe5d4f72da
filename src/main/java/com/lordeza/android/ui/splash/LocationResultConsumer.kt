package com.lordeza.android.ui.splash

import app.model.Point
import i.b.b_2

internal class LocationResultConsumer(val subscriber: LocationEnabledConsumer) : b_2<Point> {
    /**
     * Stores the coordinates before opening subjects, which finishes the splash screen.
     */
    override fun a(point: Point) {
        subscriber.presenter.locationService.setLocation(point.latitude, point.longitude)
        subscriber.presenter.view.openSubjects()
    }
}
