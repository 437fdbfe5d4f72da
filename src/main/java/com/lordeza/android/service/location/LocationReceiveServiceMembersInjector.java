/*
 * Writes five fields of a LocationReceiveService. injectMembers takes one value from each stored
 * provider and passes it to the matching static setter. LocationReceiveServiceComponent skips the
 * providers and calls these same setters directly with values it constructs.
 */
package com.lordeza.android.service.location;

import com.google.android.gms.common.GoogleApiAvailability;
import dagger.MembersInjector;
import javax.inject.Provider;
import app.di.config.Logger;
import app.di.session.ConfigValues;
import org.greenrobot.eventbus.EventBus;

public final class LocationReceiveServiceMembersInjector implements MembersInjector<LocationReceiveService> {
  private final Provider<EventBus> eventBusProvider;

  private final Provider<ConfigValues> configProvider;

  private final Provider<LocationKeeper> locationKeeperProvider;

  private final Provider<GoogleApiAvailability> apiAvailabilityProvider;

  private final Provider<Logger> logProvider;

  public LocationReceiveServiceMembersInjector(Provider<EventBus> eventBusProvider,
      Provider<ConfigValues> configProvider, Provider<LocationKeeper> locationKeeperProvider,
      Provider<GoogleApiAvailability> apiAvailabilityProvider, Provider<Logger> logProvider) {
    this.eventBusProvider = eventBusProvider;
    this.configProvider = configProvider;
    this.locationKeeperProvider = locationKeeperProvider;
    this.apiAvailabilityProvider = apiAvailabilityProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(LocationReceiveService instance) {
    // Providers are queried once each per call, in this fixed order. Every setter is a plain
    // assignment, so a second call replaces all five values.
    injectEventBus(instance, eventBusProvider.get());
    injectPrefs(instance, configProvider.get());
    injectLocationProvider(instance, locationKeeperProvider.get());
    injectApiAvailability(instance, apiAvailabilityProvider.get());
    injectLog(instance, logProvider.get());
  }

  public static void injectEventBus(LocationReceiveService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  /**
   * The setter name and field name differ: injectPrefs writes the ConfigValues into the
   * configProvider field.
   */
  public static void injectPrefs(LocationReceiveService instance, ConfigValues configProvider) {
    instance.configProvider = configProvider;
  }

  public static void injectLocationProvider(LocationReceiveService instance,
      LocationKeeper locationKeeper) {
    // Stores whatever keeper is passed, with no null check; the component supplies a
    // PreferencesLocationKeeper.
    instance.locationKeeper = locationKeeper;
  }

  public static void injectApiAvailability(LocationReceiveService instance,
      GoogleApiAvailability apiAvailability) {
    // Holds the GoogleApiAvailability instance that the component obtains through
    // PlayServicesProvider.
    instance.apiAvailability = apiAvailability;
  }

  public static void injectLog(LocationReceiveService instance, Logger log) {
    instance.log = log;
  }
}
