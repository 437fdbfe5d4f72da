package app.di.session.context;

import android.content.Context;
import e.a_2;

public final class ContextInjector implements a_2<UnsentMessageStoreImpl> {
  /**
   * Stores the given Context as is; a later call replaces it.
   */
  public static void injectContext(UnsentMessageStoreImpl instance, Context context) {
    instance.context = context;
  }
}
