/*
 * WorkManager worker that refreshes the FCM token asynchronously, returning a future instead of a
 * synchronous result. Its Logger, FcmTokenSource and CredentialsStore fields are injected during
 * construction. startWork then hands the worker to a TokenUpdateResolver, which subscribes to the
 * token stream and completes the future. The helper classes read the injected fields and the tag
 * directly from this worker.
 */
package com.lordeza.android.service.fcm

import android.content.Context
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters
import com.google.common.util.concurrent.ListenableFuture
import com.lordeza.android.app.ComponentsProvider
import javax.inject.Inject
import app.credentials.CredentialsStore
import app.di.config.Logger

class FCMTokenUpdateWorker(
    appContext: Context, params: WorkerParameters) : ListenableWorker(appContext, params) {

    @Inject
    lateinit var log: Logger

    @Inject
    lateinit var fcmService: FcmTokenSource

    @Inject
    lateinit var credentialService: CredentialsStore

    private val tag = FCMTokenUpdateWorker::class.java.simpleName

    /**
     * Injection runs in init, so the fields above are set before startWork; the context must
     * implement ComponentsProvider.
     */
    init { (appContext as ComponentsProvider).tokenUpdater.inject(this) }

    /**
     * The returned future finishes only when a consumer sets or fails the completer that the
     * resolver receives.
     */
    override fun startWork(): ListenableFuture<Result> =
        CallbackToFutureAdapter.getFuture(TokenUpdateResolver(this))

    companion object {

        // Gives the helper classes access to the private tag.
        fun getTag(worker: FCMTokenUpdateWorker): String = worker.tag

    }

}
