/*
 * Enqueues a single FCMTokenUpdateWorker run that requires a connected network, with exponential
 * backoff starting at 30 seconds.
 */
package com.lordeza.android.service.fcm

import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit

object FcmWorkScheduler {

    fun scheduleTokenUpdate() {
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        val work = OneTimeWorkRequest.Builder(FCMTokenUpdateWorker::class.java)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .setConstraints(constraints)
            .build()
        // The unique name plus REPLACE means a new call cancels any pending or running request
        // under fcm-token-update. Repeated calls therefore leave only the newest run.
        WorkManager.getInstance().enqueueUniqueWork("fcm-token-update", ExistingWorkPolicy.REPLACE, work)
    }

}
