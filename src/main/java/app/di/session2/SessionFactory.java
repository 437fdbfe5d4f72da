package app.di.session2;

import e.a.a_2;

public final class SessionFactory implements a_2<MessageRepositoryImpl> {
  /**
   * Every field stays unset until the SessionInjector methods assign it.
   */
  public static MessageRepositoryImpl createSession() {
    return new MessageRepositoryImpl();
  }
}
