/*
 * Success callback of the token-update subscription. It logs at debug level and completes the
 * worker's future with Result.success(). The AuthResult is never inspected, so any emission counts
 * as success.
 */
package com.lordeza.android.service.fcm

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import rx.functions.Action1
import app.auth.AuthResult

internal class TokenUpdateSuccessConsumer(private val resolver: TokenUpdateResolver,
                                          private val completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>) : Action1<AuthResult> {

    override fun call(result: AuthResult) {
        resolver.worker.log.debug(FCMTokenUpdateWorker.getTag(resolver.worker), "FCM token update success")
        completer.set(ListenableWorker.Result.success())
    }

}
