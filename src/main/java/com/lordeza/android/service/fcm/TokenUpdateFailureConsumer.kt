/*
 * Error callback of the token-update subscription. It logs the throwable under the worker's tag,
 * then fails the worker's future with that same throwable through the completer.
 */
package com.lordeza.android.service.fcm

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import rx.functions.Action1

internal class TokenUpdateFailureConsumer(private val resolver: TokenUpdateResolver,
                                          private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : Action1<Throwable> {

    override fun call(e: Throwable) {
        resolver.worker.log.error(FCMTokenUpdateWorker.getTag(resolver.worker), "FCM token update fail", e)
        completer.setException(e)
    }

}
