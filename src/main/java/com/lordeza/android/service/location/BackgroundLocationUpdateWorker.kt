/*
 * WorkManager worker that fills its own injected fields from the application's ComponentsProvider
 * during construction. On startWork it logs and hands back a future that a LocationUpdateResolver
 * built around this worker completes. The API, auth, location service and logger fields are public
 * lateinit and are set before startWork can run; reading one before injection throws.
 */
package com.lordeza.android.service.location

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import app.api.LocationService as Api
import app.auth2.AuthRepository
import app.di.config.Logger
import com.google.common.util.concurrent.ListenableFuture
import com.lordeza.android.app.ComponentsProvider
import javax.inject.Inject

class BackgroundLocationUpdateWorker(appContext: Context, params: WorkerParameters) :
    ListenableWorker(appContext, params) {
    @Inject
    lateinit var mApi: Api

    @Inject
    lateinit var mAuthService: AuthRepository

    @Inject
    lateinit var mLocationService: LocationService

    @Inject
    lateinit var log: Logger

    private val tag = BackgroundLocationUpdateWorker::class.java.simpleName

    /**
     * Fields are injected here, so the application context must implement ComponentsProvider or the cast
     * throws.
     */
    init {
        (appContext as ComponentsProvider).let {
            it.locationManager.inject(this)
        }
    }

    override fun startWork(): ListenableFuture<Result> {
        log.debug(tag, "Start job")
        // The resolver receives a completer and finishes the work by setting success, failure or
        // cancellation on it; WorkManager waits on this future until then.
        return CallbackToFutureAdapter.getFuture(LocationUpdateResolver(this))
    }

    companion object {

        /**
         * Exposes the private per-instance tag, which equals the simple class name.
         */
        fun getTag(worker: BackgroundLocationUpdateWorker): String = worker.tag

    }
}
