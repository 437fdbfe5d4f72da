/*
 * Writes dependencies straight into a new VersionedMessageHandler's fields: the logger goes into
 * log and the delegate MessageHandler into handlerV1.
 */
package com.lordeza.android.service.fcm;

import dagger.MembersInjector;
import app.di.config.Logger;

public final class FcmHandlerMembersInjector {
  public static void injectHandlerNetwork(VersionedMessageHandler instance, Logger logger) {
    instance.log = logger;
  }

  public static void injectHandlerClient(VersionedMessageHandler instance, MessageHandler handlerClient) {
    instance.handlerV1 = handlerClient;
  }
}
