/*
 * Declares a method for injecting dependencies into a LocationReceiveService.
 */
package com.lordeza.android.service.location

interface ServiceInjector {
    fun inject(service: LocationReceiveService)
}
