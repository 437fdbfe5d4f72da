package app.di.session.context;

import android.content.Context;
import dagger.MembersInjector;

/**
 * Sets the Context field of an existing UnsentMessageStoreImpl, overwriting any earlier value.
 */
public final class ContextInjector {
  public static void injectContext(UnsentMessageStoreImpl instance, Context context) {
    instance.context = context;
  }
}
