/*
 * Sets the Context field of an existing SharedPreferencesUserStorage; calling it again overwrites
 * the field.
 */
package app.di.messaging;

import android.content.Context;
import dagger.MembersInjector;

public final class LocationInjector {
  public static void injectContext(SharedPreferencesUserStorage instance, Context context) {
    instance.context = context;
  }
}
