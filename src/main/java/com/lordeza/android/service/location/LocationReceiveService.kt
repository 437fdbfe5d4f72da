/*
 * Android service that requests periodic fused location updates, saves each accepted fix through
 * LocationKeeper and posts it on the EventBus. Start, restart and stop intents arrive in
 * onStartCommand, and start and restart call startLocationUpdates, which also fetches the last
 * known location when none is stored. The started flag is shared with the listener classes:
 * LocationRequestCompleteListener sets it once the request succeeds, and the stop action clears it
 * before stopSelf. Dependencies are injected in onCreate and are read by every command.
 */
package com.lordeza.android.service.location

import android.app.Service
import android.content.Intent
import android.location.Location
import android.os.IBinder
import app.model.Point
import app.di.session.ConfigValues
import app.di.config.Logger
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.lordeza.android.app.ComponentsProvider
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

class LocationReceiveService : Service() {

    companion object {
        /**
         * Intent actions understood by onStartCommand; any other action only logs an error.
         */
        val actionStart = "action.start"
        val actionRestart = "action.restart"
        val actionStop = "action.stop"
        /**
         * Log tag shared with the listener and callback classes.
         */
        val TAG = LocationReceiveService::class.java.simpleName
    }

    @Inject
    lateinit var eventBus: EventBus
    @Inject
    lateinit var configProvider: ConfigValues
    @Inject
    lateinit var locationKeeper: LocationKeeper
    @Inject
    lateinit var apiAvailability: GoogleApiAvailability
    @Inject
    lateinit var log: Logger

    /**
     * Becomes true only when LocationRequestCompleteListener sees the request succeed, and false
     * only on the stop action; it stays true through a restart.
     */
    internal var started = false
    /**
     * One callback for the service's lifetime, so removeLocationUpdates unregisters the same
     * object that requestLocationUpdates registered.
     */
    private val locationCallback = LocationUpdateCallback2(this)

    /**
     * Checked on each start or restart command; any result other than SUCCESS sends the command to
     * the error branch.
     */
    private val isGooglePlayServicesAvailable: Boolean
        get() {
            return apiAvailability.isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        }

    private fun startLocationUpdates() {
        val request = LocationRequest.create()
        // Intervals are read from config on every start, so a restart picks up changed values.
        request.setInterval(configProvider.getLong(ConfigValues.locUpdateInterval))
        request.setFastestInterval(configProvider.getLong(ConfigValues.locUpdateFastestInterval))
        // 102: balanced power accuracy priority
        request.setPriority(102)

        try {
        // A cached fix gives an early location while live updates start; LastLocationListener
        // checks the keeper again before saving.
        if (locationKeeper.getLocation() == null) {
            log.debug(TAG, "Try to get last known location")
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
            fusedLocationClient.lastLocation.addOnSuccessListener(LastLocationListener(this))
        }

        log.debug(TAG, "Run location request: $request")

            // The task's completion decides the started flag, and a failed task stops the service.
            val task = LocationServices.getFusedLocationProviderClient(this)
                .requestLocationUpdates(request, locationCallback, null)
            task.addOnCompleteListener(LocationRequestCompleteListener(this, task))
        } catch (e: SecurityException) {
            log.error(TAG, "Run location request fail. Looks like Location permission is not granted", e)
            stopSelf()
        } catch (e: Throwable) {
            log.error(TAG, "Run location request fail. Unexpected error", e)
            stopSelf()
        }
    }

    private fun stopLocationUpdates() {
        log.debug(TAG, "Stop location request")
        // Removal is asynchronous, its listener only logs, and started is left unchanged here.
        val task = LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        task.addOnCompleteListener(LocationStopCompleteListener(this, task))
    }

    override fun onCreate() {
        super.onCreate()
        (applicationContext as ComponentsProvider).locationService.inject(this)
        log.debug(TAG, "Run LocationReceiveService")
    }

    override fun onDestroy() {
        // Runs whether or not started is set, so a service stopped after a failed start still
        // calls removeLocationUpdates.
        stopLocationUpdates()
        super.onDestroy()
        log.debug(TAG, "Terminate LocationReceiveService")
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // A null intent does nothing.
        if (intent != null) {
            if (intent.action == LocationReceiveService.actionStart && isGooglePlayServicesAvailable) {
                // A repeated start while updates are active is skipped.
                if (!started) {
                    log.debug(TAG, "Start location listener")
                    startLocationUpdates()
                } else {
                    log.debug(TAG, "Skip location listener start - already started")
                }
            } else if (intent.action == LocationReceiveService.actionRestart && isGooglePlayServicesAvailable) {
                // The existing callback is removed first when started, then a new request is made
                // with freshly read config.
                if (started) {
                    log.debug(TAG, "Stop location listener")
                    stopLocationUpdates()
                }
                log.debug(TAG, "Start location listener")
                startLocationUpdates()
            } else if (intent.action == LocationReceiveService.actionStop && started) {
                started = false
                log.debug(TAG, "Stop location listener")
                stopSelf()
            } else {
                // Reached for unknown actions, for start or restart without Play services, and for
                // stop when not started.
                log.error(
                    TAG,
                    "Fail to perform LocationReceiveService action. Action: ${intent.action}, GPServices available: ${isGooglePlayServicesAvailable}",
                    null
                )
            }
        }

        // Keeps the default start mode from Service.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Used only as a started service; binding returns no binder.
     */
    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Keeps only latitude and longitude; accuracy, time and provider are dropped.
     */
    internal fun toGeoPoint(location: Location): Point {
        return Point(location.latitude, location.longitude)
    }
}
