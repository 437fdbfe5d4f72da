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
        // A restarted flow replaces the request still waiting, so one launch opens one subjects screen.
        presenter.fixSubscription?.unsubscribe()
        presenter.fixSubscription = presenter.locationService.observeLocation(LocationService.LocationPrecision.HIGH).subscribe(
            LocationResultConsumer(this)
        )
    }
}
