/*
 * Injects dependencies into an FCMTokenUpdateWorker; the worker calls this from its own init
 * block.
 */
package com.lordeza.android.service.fcm

interface WorkerInjector {

    fun inject(worker: FCMTokenUpdateWorker)

}
