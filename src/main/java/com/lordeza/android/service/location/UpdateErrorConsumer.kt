/*
 * Error handler for the upload stream: logs the failure under the worker's tag and completes the
 * worker's future exceptionally with the same throwable.
 */
package com.lordeza.android.service.location

import androidx.work.ListenableWorker
import androidx.concurrent.futures.CallbackToFutureAdapter.Completer
import rx.functions.Action1

internal class UpdateErrorConsumer(private val resolver: LocationUpdateResolver,
                                   private val completer: Completer<ListenableWorker.Result>) : Action1<Throwable> {

    override fun call(e: Throwable) {
        resolver.worker.log.error(
            BackgroundLocationUpdateWorker.getTag(resolver.worker),
            "Fail to update location",
            e
        )
        completer.setException(e)
    }
}
