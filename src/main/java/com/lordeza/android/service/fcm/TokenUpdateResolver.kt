package com.lordeza.android.service.fcm

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import i.f.a_2
import java.util.concurrent.Executors

internal class TokenUpdateResolver(val worker: FCMTokenUpdateWorker) :
    CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any? {
        // A null getCredentials() makes the !! throw here. Anonymous users skip the update but
        // still report success.
        if (!worker.credentialService.getCredentials()?.isAnonymous!!) {
            worker.log.debug(FCMTokenUpdateWorker.getTag(worker), "Start FCM token update")
            val subscription = worker.fcmService.obtainToken(false)
                .b(a_2.b())
                .a(TokenUpdateSuccessConsumer(this, completer),
                    TokenUpdateFailureConsumer(this, completer))
            // Cancelling the worker's future disposes the subscription on a separate single-thread
            // executor.
            completer.addCancellationListener(CancelTokenUpdateTask(this, subscription), Executors.newSingleThreadExecutor())
        } else {
            worker.log.debug(FCMTokenUpdateWorker.getTag(worker), "Skip FCM token update for anonymous user")
            completer.set(ListenableWorker.Result.success())
        }
        // The returned label only describes the future in debug output; it matches the unique work
        // name.
        return "fcm-token-update"
    }

}
