/*
 * Creates a new NotificationEventHandler on every call with none of its fields set;
 * NotificationEventHandlerInjector can assign them afterwards.
 */
package app.di.providers;

import dagger.internal.Factory;

public final class NotificationEventHandlerFactory implements Factory<NotificationEventHandler> {
  @Override
  public NotificationEventHandler get() {
    return new NotificationEventHandler();
  }

  public static NotificationEventHandler newInstance() {
    return new NotificationEventHandler();
  }
}
