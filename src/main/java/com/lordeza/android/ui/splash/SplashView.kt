/*
 * Screen actions SplashPresenter requests: waiting for location, Play services errors and moving
 * on.
 */
package com.lordeza.android.ui.splash

interface SplashView {
    fun showWaitingForLocation()

    fun showPlayServicesUnavailable(errorCode: Int)

    fun showPlayServicesErrorDialog(errorCode: Int)

    fun openSubjects()
}
