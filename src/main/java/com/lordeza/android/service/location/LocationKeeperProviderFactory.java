/*
 * Turns a PreferencesLocationKeeper into the LocationKeeper binding. get() reads the keeper from a
 * stored provider, and the static method takes it directly.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationKeeperProviderFactory implements Factory<LocationKeeper> {
  private final LocationKeeperModule locationKeeperModule;

  private final Provider<PreferencesLocationKeeper> locationHolderProvider;

  public LocationKeeperProviderFactory(LocationKeeperModule locationKeeperModule,
      Provider<PreferencesLocationKeeper> locationHolderProvider) {
    this.locationKeeperModule = locationKeeperModule;
    this.locationHolderProvider = locationHolderProvider;
  }

  @Override
  public LocationKeeper get() {
    return provideLocationKeeper(locationKeeperModule, locationHolderProvider.get());
  }

  public static LocationKeeper provideLocationKeeper(LocationKeeperModule instance,
      PreferencesLocationKeeper locationHolder) {

    // The module method is called with the keeper; the value returned is the keeper that was
    // passed in, after a null check.
    instance.provideLocationKeeper(locationHolder);
    return Preconditions.checkNotNull(locationHolder, "Cannot return null from a non-@Nullable @Provides method");
  }
}
