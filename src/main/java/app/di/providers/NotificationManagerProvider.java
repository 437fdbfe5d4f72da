/*
 * Supplies a NotificationManagerCompat by fetching a Context from contextProvider and passing it
 * to the module's createNotificationManager, throwing NullPointerException with the given message
 * if the result is null. The static proxy uses a Context passed in instead.
 */
package app.di.providers;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NotificationManagerProvider implements Factory<NotificationManagerCompat> {
  private final NotificationModule module;

  private final Provider<Context> contextProvider;

  public NotificationManagerProvider(NotificationModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * A Context is fetched and the module method runs again on every call; this class keeps no
   * earlier manager.
   */
  @Override
  public NotificationManagerCompat get() {
    return Preconditions.checkNotNull(
        module.createNotificationManager(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link NotificationModule#createNotificationManager(Context)}. */
  public static NotificationManagerCompat proxyCreateNotificationManager(
      NotificationModule instance, Context context) {
    return Preconditions.checkNotNull(
        instance.createNotificationManager(context),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
