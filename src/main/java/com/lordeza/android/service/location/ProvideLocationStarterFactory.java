/*
 * Exposes a LocationStarterImpl as the LocationStarter binding. get() reads the impl from a stored
 * provider, and the static method takes it directly.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideLocationStarterFactory implements Factory<LocationStarter> {
  private final LocationStarterModule locationStarterModule;

  private final Provider<LocationStarterImpl> locationStarterImplProvider;

  public ProvideLocationStarterFactory(LocationStarterModule locationStarterModule,
      Provider<LocationStarterImpl> locationStarterImplProvider) {
    this.locationStarterModule = locationStarterModule;
    this.locationStarterImplProvider = locationStarterImplProvider;
  }

  @Override
  public LocationStarter get() {
    return provideLocationStarter(locationStarterModule, locationStarterImplProvider.get());
  }

  public static LocationStarter provideLocationStarter(LocationStarterModule instance,
      LocationStarterImpl locationStarterImpl) {
    // The module method is called with the impl, and that same impl is returned. A null reaching
    // checkNotNull throws a NullPointerException with this message.
    instance.provideLocationStarter(locationStarterImpl);
    return Preconditions.checkNotNull(locationStarterImpl, "Cannot return null from a non-@Nullable @Provides method");
  }
}
