/*
 * Returns a new UserRepositoryImpl; MessagingInjector sets its six fields separately.
 */
package app.di.messaging;

import dagger.internal.Factory;

public final class MessagingFactory {
  public static UserRepositoryImpl createMessaging() {
    return new UserRepositoryImpl();
  }
}
