package com.lordeza.android.ui.splash

import com.lordeza.android.service.location.LocationService
import i.b.b_2

internal class LocationEnabledConsumer(
    val presenter: SplashPresenter
) : b_2<Boolean> {
    /**
     * The flag value is not checked here; every emission starts a high-precision location request.
     */
    override fun a(isPermissionGranted: Boolean) {
        presenter.locationService.observeLocation(LocationService.LocationPrecision.HIGH).c(
            LocationResultConsumer(this)
        )
    }
}
