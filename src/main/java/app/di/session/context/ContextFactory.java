/*
 * Returns a new UnsentMessageStoreImpl; ContextInjector sets its Context separately.
 */
package app.di.session.context;

import dagger.internal.Factory;

public final class ContextFactory {
  public static UnsentMessageStoreImpl createContextHelper() {
    return new UnsentMessageStoreImpl();
  }
}
