/*
 * Returns a new SharedPreferencesUserStorage; its Context is set separately, by LocationInjector.
 */
package app.di.messaging;

import dagger.internal.Factory;

public final class LocationFactory {
  public static SharedPreferencesUserStorage createLocation() {
    return new SharedPreferencesUserStorage();
  }
}
