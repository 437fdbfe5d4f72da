/*
 * Dagger subcomponent with MessageHandlerFactory that fills the messaging service's injected
 * fields.
 */
package com.lordeza.android.service.fcm

import dagger.Subcomponent

@Subcomponent(modules = [MessageHandlerFactory::class])
interface ServiceInjector {

    fun inject(service: VillageFirebaseMessagingService)
}
