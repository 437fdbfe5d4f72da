/*
 * Injection contract that fills a BackgroundLocationUpdateWorker's dependencies.
 */
package com.lordeza.android.service.location

interface WorkerInjector {
    fun inject(worker: BackgroundLocationUpdateWorker)
}
