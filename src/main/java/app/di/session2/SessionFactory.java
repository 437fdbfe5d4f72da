/*
 * Returns a new MessageRepositoryImpl; SessionInjector sets its four fields separately.
 */
package app.di.session2;

import dagger.internal.Factory;

public final class SessionFactory {
  public static MessageRepositoryImpl createSession() {
    return new MessageRepositoryImpl();
  }
}
