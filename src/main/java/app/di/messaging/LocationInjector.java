package app.di.messaging;

import android.content.Context;
import e.a_2;

public final class LocationInjector implements a_2<SharedPreferencesUserStorage> {
  public static void injectContext(SharedPreferencesUserStorage instance, Context context) {
    // Stores the given Context as is; a later call replaces it.
    instance.context = context;
  }
}
