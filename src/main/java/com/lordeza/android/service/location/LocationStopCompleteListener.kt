/*
 * Logs whether removing location updates succeeded; a failure is only logged, and the service's
 * started flag and lifecycle are left untouched.
 */
package com.lordeza.android.service.location

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Attached by stopLocationUpdates, both on restart and in onDestroy.
 */
internal class LocationStopCompleteListener(private val service: LocationReceiveService,
                                            private val task: Task<Void>) : OnCompleteListener<Void> {

    override fun onComplete(it: Task<Void>) {
        if (task.isSuccessful) {
            service.log.debug(LocationReceiveService.TAG, "Stop location request success")
        } else {
            service.log.error(LocationReceiveService.TAG, "Stop location request fail", task.exception)
        }
    }
}
