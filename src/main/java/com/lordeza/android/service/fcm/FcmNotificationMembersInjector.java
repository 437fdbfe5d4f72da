/*
 * Writes the event listener and logger straight into a TypedMessageHandler's fields; the component
 * sets both before the handler is exposed as a MessageHandler.
 */
package com.lordeza.android.service.fcm;

import dagger.MembersInjector;
import app.di.providers.EventListener;
import app.di.config.Logger;

public final class FcmNotificationMembersInjector {
  public static void injectNotificationDispatcher(TypedMessageHandler instance,
      EventListener notificationDispatcher) {
    instance.mNotificationDispatcher = notificationDispatcher;
  }

  public static void injectNotificationLog(TypedMessageHandler instance,
      Logger notificationLog) {
    instance.log = notificationLog;
  }
}
