package com.lordeza.android.app

import com.lordeza.android.service.location.ServiceInjector
import com.lordeza.android.service.location.WorkerInjector

/**
 * What the Application hands to the services and workers that cast their context to it: each
 * property builds a new injector.
 */
interface ComponentsProvider {

    val locationManager: WorkerInjector

    val locationService: ServiceInjector

    val fcmMessaging: com.lordeza.android.service.fcm.ServiceInjector

    val tokenUpdater: com.lordeza.android.service.fcm.WorkerInjector
}
