package com.lordeza.android.service.fcm

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import i.b.b_2

internal class TokenUpdateFailureConsumer(private val resolver: TokenUpdateResolver,
                                          private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : b_2<Throwable> {

    override fun a(e: Throwable) {
        resolver.worker.log.error(FCMTokenUpdateWorker.getTag(resolver.worker), "FCM token update fail", e)
        // Completing the future exceptionally reports this run to WorkManager as failed.
        completer.setException(e)
    }

}
