package app.di.session.context;

import e.a.a_2;

public final class ContextFactory implements a_2<UnsentMessageStoreImpl> {
  /**
   * Context stays unset until ContextInjector.injectContext runs on this instance.
   */
  public static UnsentMessageStoreImpl createContextHelper() {
    return new UnsentMessageStoreImpl();
  }
}
