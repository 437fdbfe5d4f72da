package com.lordeza.android.ui.splash

import com.lordeza.android.service.location.LocationService
import rx.functions.Action1

internal class LocationEnabledConsumer(
    val presenter: SplashPresenter
) : Action1<Boolean> {
    /**
     * The flag value is not checked here; every emission starts a high-precision location request.
     */
    override fun call(isPermissionGranted: Boolean) {
        presenter.locationService.observeLocation(LocationService.LocationPrecision.HIGH).subscribe(
            LocationResultConsumer(this)
        )
    }
}
