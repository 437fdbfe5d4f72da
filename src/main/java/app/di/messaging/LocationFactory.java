package app.di.messaging;

import e.a.a_2;

public final class LocationFactory implements a_2<SharedPreferencesUserStorage> {
  public static SharedPreferencesUserStorage createLocation() {
    // Context stays unset until LocationInjector.injectContext runs on this instance.
    return new SharedPreferencesUserStorage();
  }
}
