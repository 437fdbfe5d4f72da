/*
 * Supplies a NotificationManager2 by passing a MessageNotifier from handlerProvider to the
 * module's getHandler and null-checking the result, throwing NullPointerException with the given
 * message on null.
 */
package app.di.providers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionProvider implements Factory<NotificationManager2> {
  private final NotificationModule module;

  private final Provider<MessageNotifier> handlerProvider;

  public SessionProvider(
      NotificationModule module, Provider<MessageNotifier> handlerProvider) {
    this.module = module;
    this.handlerProvider = handlerProvider;
  }

  @Override
  public NotificationManager2 get() {
    return Preconditions.checkNotNull(
        module.getHandler(handlerProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /** Proxies {@link NotificationModule#getHandler(MessageNotifier)}. */
  public static NotificationManager2 proxyGetHandler(
      NotificationModule instance, MessageNotifier handler) {
    // the binding hands back the notifier it was given
    instance.getHandler(handler);
    // Returning the argument compiles only because MessageNotifier is assignable to
    // NotificationManager2; a null handler fails here even if getHandler accepted it.
    return Preconditions.checkNotNull(handler, "Cannot return null from a non-@Nullable @Provides method");
  }
}
