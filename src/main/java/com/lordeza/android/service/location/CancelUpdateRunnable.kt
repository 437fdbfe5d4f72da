/*
 * Runnable that logs a cancellation under the worker's tag, then unsubscribes the given
 * subscription, which ends the location update stream.
 */
package com.lordeza.android.service.location

import rx.Subscription

internal class CancelUpdateRunnable(private val resolver: LocationUpdateResolver,
                                    private val subscription: Subscription) : Runnable {

    override fun run() {
        resolver.worker.log.debug(
            BackgroundLocationUpdateWorker.getTag(resolver.worker),
            "Cancel location update"
        )
        subscription.unsubscribe()
    }
}
