/*
 * Fills the four injectable fields of a BackgroundLocationUpdateWorker. injectMembers takes one
 * value from each stored provider and hands it to the matching static setter.
 * DaggerLocationComponent bypasses the providers and calls those static setters directly, with
 * values it constructs itself.
 */
package com.lordeza.android.service.location;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.auth2.AuthRepository;
import app.di.config.Logger;

public final class BackgroundLocationUpdateWorkerMembersInjector implements MembersInjector<BackgroundLocationUpdateWorker> {
  private final Provider<AuthRepository> authServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<app.api.LocationService> apiProvider;

  private final Provider<Logger> logProvider;

  public BackgroundLocationUpdateWorkerMembersInjector(Provider<AuthRepository> authServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<app.api.LocationService> apiProvider, Provider<Logger> logProvider) {
    this.authServiceProvider = authServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.apiProvider = apiProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(BackgroundLocationUpdateWorker instance) {
    // Each provider is queried once per call, in this order. The setters are plain assignments, so
    // a second call overwrites all four fields.
    injectSettings(instance, authServiceProvider.get());
    injectLocationConfig(instance, locationServiceProvider.get());
    injectWorkSource(instance, apiProvider.get());
    injectLog(instance, logProvider.get());
  }

  /**
   * Sets the mAuthService field.
   */
  public static void injectSettings(BackgroundLocationUpdateWorker instance, AuthRepository authService) {
    instance.mAuthService = authService;
  }

  /**
   * Sets the mLocationService field.
   */
  public static void injectLocationConfig(BackgroundLocationUpdateWorker instance, LocationService locationService) {
    instance.mLocationService = locationService;
  }

  /**
   * Sets the mApi field with the app.api LocationService, not this package's type.
   */
  public static void injectWorkSource(BackgroundLocationUpdateWorker instance, app.api.LocationService api) {
    instance.mApi = api;
  }

  /**
   * Stores the logger as given, with no null check.
   */
  public static void injectLog(BackgroundLocationUpdateWorker instance, Logger log) {
    instance.log = log;
  }
}
