/*
 * Exposes a VersionedMessageHandler as a MessageHandler: the module sees it first, a null handler
 * throws NullPointerException, and otherwise the same instance is returned.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmHandlerServiceProvider {
  public static MessageHandler provideHandler(MessageHandlerFactory module, VersionedMessageHandler fcmMessageHandler) {
    module.provideVersionedHandler(fcmMessageHandler);
    Preconditions.checkNotNull(fcmMessageHandler, "Cannot return null from a non-@Nullable @Provides method");
    return fcmMessageHandler;
  }
}
