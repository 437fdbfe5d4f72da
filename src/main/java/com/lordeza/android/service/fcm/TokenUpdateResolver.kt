/*
 * Bridges the RxJava token request to the worker's future. attachCompleter runs synchronously
 * inside getFuture and decides how the future completes. For a non-anonymous user, it subscribes
 * to obtainToken(false) and leaves completion to the success and failure consumers. For an
 * anonymous user, it succeeds immediately without a network call.
 */
package com.lordeza.android.service.fcm

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import rx.schedulers.Schedulers
import java.util.concurrent.Executor

internal class TokenUpdateResolver(val worker: FCMTokenUpdateWorker) :
    CallbackToFutureAdapter.Resolver<ListenableWorker.Result> {

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<ListenableWorker.Result>): Any? {
        if (!worker.credentialService.credentials.isAnonymous) {
            worker.log.debug(FCMTokenUpdateWorker.getTag(worker), "Start FCM token update")
            // subscribeOn moves the work to the io scheduler, so attachCompleter returns before
            // any token arrives.
            val subscription = worker.fcmService.obtainToken(false)
                .subscribeOn(Schedulers.io())
                .subscribe(TokenUpdateSuccessConsumer(this, completer),
                    TokenUpdateFailureConsumer(this, completer))
            // Cancelling the worker's future disposes the subscription on the cancelling thread.
            completer.addCancellationListener(CancelTokenUpdateTask(this, subscription), Executor { it.run() })
        } else {
            worker.log.debug(FCMTokenUpdateWorker.getTag(worker), "Skip FCM token update for anonymous user")
            completer.set(ListenableWorker.Result.success())
        }
        // CallbackToFutureAdapter uses this return value only as a label in the future's toString.
        return "fcm-token-update"
    }

}
