/*
 * Logs an error from the splash screen's location-permission wait under the presenter's tag and
 * takes no other action.
 */
package com.lordeza.android.ui.splash

import rx.functions.Action1

internal class LocationErrorConsumer(
    val presenter: SplashPresenter
) : Action1<Throwable> {
    override fun call(throwable: Throwable) {
        presenter.log.error(SplashPresenter.TAG, "Location waiting error",
            throwable
        )
    }

}
