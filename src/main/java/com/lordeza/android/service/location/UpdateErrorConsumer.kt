package com.lordeza.android.service.location

import androidx.work.ListenableWorker
import b.f.a.d_2.a_2
import i.b.b_2

internal class UpdateErrorConsumer(private val resolver: LocationUpdateResolver,
                                   private val completer: a_2<ListenableWorker.Result>) : b_2<Throwable> {

    /**
     * Logs under the worker's tag, then hands the throwable itself to the completer in place of a
     * Result.
     */
    override fun a(e: Throwable) {
        resolver.worker.log.error(
            BackgroundLocationUpdateWorker.getTag(resolver.worker),
            "Fail to update location",
            e
        )
        completer.a(e)
    }
}
