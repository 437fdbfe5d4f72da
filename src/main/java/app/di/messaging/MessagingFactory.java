package app.di.messaging;

import e.a.a_2;

public final class MessagingFactory implements a_2<UserRepositoryImpl> {
  /**
   * Every field stays unset until the MessagingInjector methods assign it.
   */
  public static UserRepositoryImpl createMessaging() {
    return new UserRepositoryImpl();
  }
}
