/*
 * Binds plain MessageHandler to VersionedMessageHandler and @Named("1") MessageHandler to
 * TypedMessageHandler, so versioned routing hands off to typed routing.
 */
package com.lordeza.android.service.fcm

import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class MessageHandlerFactory {

    @Provides
    fun provideVersionedHandler(impl: VersionedMessageHandler): MessageHandler = impl


    @Named("1")
    @Provides
    fun provideTypedHandler(impl: TypedMessageHandler): MessageHandler = impl
}
