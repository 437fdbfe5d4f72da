/*
 * Creates a new MessageNotifier on every call with none of its fields set; a members injector such
 * as MessageNotifierInjector can fill them afterwards.
 */
package app.di.providers;

import dagger.internal.Factory;

public final class MessageNotifierFactory implements Factory<MessageNotifier> {
  @Override
  public MessageNotifier get() {
    return new MessageNotifier();
  }

  public static MessageNotifier newInstance() {
    return new MessageNotifier();
  }
}
