/*
 * Fills the ctx, data and notificationManager fields of an existing MessageNotifier from three
 * providers, taking one value from each provider per injectMembers call. The static setters each
 * assign one field, for callers that hold the value directly rather than a provider.
 */
package app.di.providers;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MessageNotifierInjector implements MembersInjector<MessageNotifier> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationCounts> dataProvider;

  private final Provider<NotificationManagerCompat> handlerProvider;

  public MessageNotifierInjector(
      Provider<Context> contextProvider, Provider<NotificationCounts> dataProvider, Provider<NotificationManagerCompat> handlerProvider) {
    this.contextProvider = contextProvider;
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  /**
   * Each call asks every provider again; whether the same objects come back depends on how those
   * providers are bound.
   */
  @Override
  public void injectMembers(MessageNotifier instance) {
    instance.ctx = contextProvider.get();
    instance.data = dataProvider.get();
    instance.notificationManager = handlerProvider.get();
  }

  public static void setData(MessageNotifier instance, NotificationCounts data) {
    instance.data = data;
  }

  public static void setNotificationManager(MessageNotifier instance, NotificationManagerCompat notificationManager) {
    instance.notificationManager = notificationManager;
  }

  public static void setContext(MessageNotifier instance, Context context) {
    instance.ctx = context;
  }
}
