/*
 * Writes the location keeper, context, prefs and logger fields of a LocationServiceImpl. The
 * values come either from four stored providers through injectMembers, or through the static
 * setters that DaggerLocationComponent calls directly.
 */
package com.lordeza.android.service.location;

import android.content.Context;
import dagger.MembersInjector;
import javax.inject.Provider;
import app.di.config.Logger;
import app.di.session.ConfigValues;

public final class LocationServiceImplMembersInjector implements MembersInjector<LocationServiceImpl> {
  private final Provider<LocationKeeper> locationKeeperProvider;

  private final Provider<Context> contextProvider;

  private final Provider<ConfigValues> configProvider;

  private final Provider<Logger> logProvider;

  public LocationServiceImplMembersInjector(Provider<LocationKeeper> locationKeeperProvider,
      Provider<Context> contextProvider, Provider<ConfigValues> configProvider,
      Provider<Logger> logProvider) {
    this.locationKeeperProvider = locationKeeperProvider;
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(LocationServiceImpl instance) {
    // Each provider is read once per call, in the same order DaggerLocationComponent uses. The
    // setters only assign, so repeated calls overwrite earlier values.
    injectLocationProvider(instance, locationKeeperProvider.get());
    injectContext(instance, contextProvider.get());
    injectPrefs(instance, configProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectContext(LocationServiceImpl instance, Context context) {
    // DaggerLocationComponent passes the app Context from AppContextFactory here.
    instance.ctx = context;
  }

  public static void injectPrefs(LocationServiceImpl instance, ConfigValues configProvider) {
    // injectPrefs writes the configProvider field; no field named prefs is involved.
    instance.configProvider = configProvider;
  }

  public static void injectLocationProvider(LocationServiceImpl instance,
      LocationKeeper locationKeeper) {
    instance.locationKeeper = locationKeeper;
  }

  public static void injectLog(LocationServiceImpl instance, Logger log) {
    instance.log = log;
  }
}
