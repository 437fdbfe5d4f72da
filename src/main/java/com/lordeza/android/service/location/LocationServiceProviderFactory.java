/*
 * Exposes a LocationServiceImpl as the LocationService binding. get() takes the impl from a stored
 * provider; the static method, which DaggerLocationComponent uses, takes it directly.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LocationServiceProviderFactory implements Factory<LocationService> {
  private final ProviderBindingModule providerBindingModule;

  private final Provider<LocationServiceImpl> locationServiceImplProvider;

  public LocationServiceProviderFactory(ProviderBindingModule providerBindingModule,
      Provider<LocationServiceImpl> locationServiceImplProvider) {
    this.providerBindingModule = providerBindingModule;
    this.locationServiceImplProvider = locationServiceImplProvider;
  }

  @Override
  public LocationService get() {
    return provideLocationService(providerBindingModule, locationServiceImplProvider.get());
  }

  public static LocationService provideLocationService(ProviderBindingModule instance,
      LocationServiceImpl locationServiceImpl) {

    // bindConfigProvider is called with the impl, and the impl itself is returned after a null
    // check, so the caller gets back the same object it passed.
    instance.bindConfigProvider(locationServiceImpl);
    return Preconditions.checkNotNull(locationServiceImpl, "Cannot return null from a non-@Nullable @Provides method");
  }
}
