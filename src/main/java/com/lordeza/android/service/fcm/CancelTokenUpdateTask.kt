/*
 * Cancellation hook for a token update: logs a debug line under the worker's tag, then
 * unsubscribes the running subscription so no further result is delivered.
 */
package com.lordeza.android.service.fcm

import rx.Subscription

internal class CancelTokenUpdateTask(private val worker: TokenUpdateResolver,
                                     private val subscription: Subscription) : Runnable {

    override fun run() {
        worker.worker.log.debug(FCMTokenUpdateWorker.getTag(worker.worker), "Cancel FCM token update")
        subscription.unsubscribe()
    }

}
