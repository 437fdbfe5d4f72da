/*
 * Supplies an EventListener by passing a handler from handlerProvider to the module method
 * provideListener and null-checking the result, which throws NullPointerException with the given
 * message if it is null. The static proxy runs the same module method on explicit arguments and
 * returns the handler it was given, so NotificationEventHandler must be assignable to
 * EventListener.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EventListenerProvider implements Factory<EventListener> {
  private final NotificationListenerFactory factory;

  private final Provider<NotificationEventHandler> handlerProvider;

  public EventListenerProvider(
      NotificationListenerFactory factory, Provider<NotificationEventHandler> handlerProvider) {
    this.factory = factory;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public EventListener get() {
    return Preconditions.checkNotNull(
        factory.provideListener(handlerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Proxies {@link NotificationListenerFactory#provideListener(NotificationEventHandler)}.
   */
  public static EventListener proxyProvideListener(
      NotificationListenerFactory instance, NotificationEventHandler handler) {
    // the binding hands back the handler it was given
    instance.provideListener(handler);
    return Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
