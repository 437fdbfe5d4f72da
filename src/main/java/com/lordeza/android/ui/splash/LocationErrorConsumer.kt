package com.lordeza.android.ui.splash

import i.b.b_2

internal class LocationErrorConsumer(
    val presenter: SplashPresenter
) : b_2<Throwable> {
    /**
     * The error is only logged and is not passed to the view.
     */
    override fun a(throwable: Throwable) {
        presenter.log.error(SplashPresenter.TAG, "Location waiting error",
            throwable
        )
    }

}
