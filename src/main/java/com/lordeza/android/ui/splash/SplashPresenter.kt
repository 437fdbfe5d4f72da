/*
 * Drives the splash screen. It starts the location service, waits until location permission is
 * reported, takes a high-precision fix, stores it and opens the subjects screen. The flow starts
 * either from onResume when Play services are available, or from a check that runs two seconds
 * after onStart through LocationStatusConsumer. Three subscriptions hold the pending steps, and
 * onStop cancels all of them.
 */
package com.lordeza.android.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.di.config.Logger
import app.di.providers.NotificationManager2
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.location.LocationReceiveService
import com.lordeza.android.service.location.LocationService
import com.lordeza.android.ui.common.BasePresenter
import java.util.concurrent.TimeUnit

class SplashPresenter(componentsProvider: AppComponent, val view: SplashView,
                      val permissionManager: PermissionManager) : BasePresenter() {

    companion object {

        val TAG = SplashPresenter::class.java.simpleName

        /**
         * These companion wrappers give the package's consumer classes access to the private
         * checkPlayServices and startLocationFlow.
         */
        fun isGooglePlayAvailable(presenter: SplashPresenter): Boolean = presenter.checkPlayServices()

        fun startLocationFlowFor(presenter: SplashPresenter) = presenter.startLocationFlow()
    }

    lateinit var context: Context
    lateinit var notificationManager: NotificationManager2
    lateinit var apiAvailability: GoogleApiAvailability
    lateinit var locationService: LocationService
    lateinit var log: Logger
    private var locationSubscription: rx.Subscription? = null
    private var waitingSubscription: rx.Subscription? = null
    /**
     * This is internal so that LocationEnabledConsumer can replace the pending location-fix
     * request.
     */
    internal var fixSubscription: rx.Subscription? = null

    fun onPermissionGranted() {
    }

    init {
        componentsProvider.splash.attachPresenter(this)
        // Nothing in this class sets the lateinit notificationManager, so attachPresenter must
        // fill it before this line or the read throws.
        notificationManager.clearAll()
    }

    override fun onResume() {
        super.onResume()
        // Without Play services the flow waits for the check that onStart schedules, which says why.
        if (apiAvailability.isGooglePlayServicesAvailable(context) != 0) return
        startLocationFlow()
    }

    override fun onStart() {
        super.onStart()
        // Emits a single value two seconds after start and observes it on the main thread, so
        // LocationStatusConsumer can use the view and context there.
        locationSubscription = rx.Observable.just(1)
            .delay(2, TimeUnit.SECONDS).subscribeOn(rx.schedulers.Schedulers
                .io()).observeOn(rx.android.schedulers.AndroidSchedulers
                    .mainThread()).subscribe(
                LocationStatusConsumer(
                    this
                )
            )
    }

    override fun onStop() {
        super.onStop()
        locationSubscription?.unsubscribe()
        waitingSubscription?.unsubscribe()
        fixSubscription?.unsubscribe()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        locationService.init()
    }

    override fun onPause() = super.onPause()

    private fun checkPlayServices(): Boolean {
        val result = apiAvailability.isGooglePlayServicesAvailable(context)
        // ConnectionResult.SUCCESS is 0, the same value that onResume tests.
        if (result == ConnectionResult.SUCCESS) {
            return true
        }
        if (apiAvailability.isUserResolvableError(result)) {
            view.showPlayServicesErrorDialog(result)
        } else {
            view.showPlayServicesUnavailable(result)
        }
        return false
    }

    private fun startLocationFlow() {
        startLocationService()
        subscribeToLocation()
    }

    private fun startLocationService() {
        val intent = Intent(context, LocationReceiveService::class.java)
        intent.action = LocationReceiveService.actionStart
        context.startService(intent)
    }

    private fun subscribeToLocation() {
        view.showWaitingForLocation()
        // Dropping the earlier wait stops onResume and the delayed check from stacking permission
        // subscriptions and duplicate fix requests.
        waitingSubscription?.unsubscribe()
        // Only true permission values pass the filter, and LocationEnabledConsumer then requests a
        // fix. Errors are only logged.
        waitingSubscription = locationService.hasPermission().filter(IdentityMapper).subscribe(
            LocationEnabledConsumer(
                this
            ), LocationErrorConsumer(
                this
            )
        )
    }
}
