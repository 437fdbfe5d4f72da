/*
 * Returns a newly constructed PreferencesLocationKeeper on every call; the components set its
 * context afterward through PreferencesLocationKeeperMembersInjector.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;

public final class PreferencesLocationKeeperProviderFactory implements Factory<PreferencesLocationKeeper> {
  @Override
  public PreferencesLocationKeeper get() {
    return providePreferencesLocationKeeper();
  }

  public static PreferencesLocationKeeper providePreferencesLocationKeeper() {
    return new PreferencesLocationKeeper();
  }
}
