/*
 * Returns a newly constructed LocationServiceImpl on every call. DaggerLocationComponent then sets
 * its fields through LocationServiceImplMembersInjector.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;

public final class LocationServiceImplProviderFactory implements Factory<LocationServiceImpl> {
  @Override
  public LocationServiceImpl get() {
    return provideLocationServiceImpl();
  }

  public static LocationServiceImpl provideLocationServiceImpl() {

    return new LocationServiceImpl();
  }
}
