/*
 * Completion listener for the location update request: on success it marks the service started, on
 * failure it logs the task's exception and stops the service.
 */
package com.lordeza.android.service.location

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

internal class LocationRequestCompleteListener(private val service: LocationReceiveService,
                                               private val task: Task<Void>) : OnCompleteListener<Void> {

    override fun onComplete(it: Task<Void>) {
        // Reads the task held since construction, the same task this listener was added to.
        if (task.isSuccessful) {
            service.started = true
            service.log.debug(LocationReceiveService.TAG, "Run location request success")
        } else {
            service.log.error(LocationReceiveService.TAG, "Run location request fail", task.exception)
            service.stopSelf()
        }
    }
}
