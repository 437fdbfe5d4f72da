/*
 * Supplies NotificationCounts by calling the module's getData on each get, throwing
 * NullPointerException with the given message if it returns null; the static proxy does the same
 * for a module passed in by the caller.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class NotificationCountsProvider implements Factory<NotificationCounts> {
  private final NotificationModule module;

  public NotificationCountsProvider(NotificationModule module) {
    this.module = module;
  }

  @Override
  public NotificationCounts get() {
    return Preconditions.checkNotNull(
        module.getData(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link NotificationModule#getData()}. */
  public static NotificationCounts proxyGetData(NotificationModule instance) {
    return Preconditions.checkNotNull(
        instance.getData(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
