package com.lordeza.android.service.location;

import dagger.MembersInjector;
import javax.inject.Provider;
import app.auth2.AuthRepository;
import app.di.config.Logger;

/**
 * The static setters are named differently from the fields they write; each one below notes its
 * field.
 */
public final class BackgroundLocationUpdateWorkerMembersInjector implements MembersInjector<BackgroundLocationUpdateWorker> {
  private final Provider<AuthRepository> authServiceProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<lib.core.app.api.LocationService> apiProvider;

  private final Provider<Logger> logProvider;

  public BackgroundLocationUpdateWorkerMembersInjector(Provider<AuthRepository> authServiceProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<lib.core.app.api.LocationService> apiProvider, Provider<Logger> logProvider) {
    this.authServiceProvider = authServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.apiProvider = apiProvider;
    this.logProvider = logProvider;
  }

  @Override
  public void injectMembers(BackgroundLocationUpdateWorker instance) {
    injectSettings(instance, authServiceProvider.get());
    injectLocationConfig(instance, locationServiceProvider.get());
    injectWorkSource(instance, apiProvider.get());
    injectLog(instance, logProvider.get());
  }

  /**
   * Sets the authService field.
   */
  public static void injectSettings(BackgroundLocationUpdateWorker instance, AuthRepository authService) {
    instance.authService = authService;
  }

  /**
   * Sets the locationService field.
   */
  public static void injectLocationConfig(BackgroundLocationUpdateWorker instance, LocationService locationService) {
    instance.locationService = locationService;
  }

  /**
   * Sets the api field with the lib.core.app.api LocationService, not this package's type.
   */
  public static void injectWorkSource(BackgroundLocationUpdateWorker instance, lib.core.app.api.LocationService api) {
    instance.api = api;
  }

  public static void injectLog(BackgroundLocationUpdateWorker instance, Logger log) {
    instance.log = log;
  }
}
