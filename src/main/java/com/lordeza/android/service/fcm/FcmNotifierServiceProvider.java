/*
 * Hands a TypedMessageHandler to the module, throws NullPointerException if it is null, and
 * returns that same instance as a MessageHandler.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FcmNotifierServiceProvider {
  public static MessageHandler provideHandler(MessageHandlerFactory module,
      TypedMessageHandler handler) {
    module.provideTypedHandler(handler);
    Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
    return handler;
  }
}
