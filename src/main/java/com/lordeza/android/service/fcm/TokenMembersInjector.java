/*
 * Sets FcmTokenManager's five dependency fields by direct assignment. injectMembers pulls one
 * value from each Provider and assigns it. The static inject methods are the same assignments,
 * which FcmServiceComponent calls directly, in its own order, with objects it has just built.
 */
package com.lordeza.android.service.fcm;

import com.google.firebase.iid.FirebaseInstanceId;
import com.lordeza.android.service.location.LocationService;

import dagger.MembersInjector;

import javax.inject.Provider;

import app.api.DeviceService;
import app.di.config.Logger;

public final class TokenMembersInjector implements MembersInjector<FcmTokenManager> {
  private final Provider<DeviceService> apiProvider;

  private final Provider<Logger> logProvider;

  private final Provider<String> deviceIdProvider;

  private final Provider<LocationService> locationServiceProvider;

  private final Provider<FirebaseInstanceId> instanceIdProvider;

  public TokenMembersInjector(Provider<DeviceService> apiProvider,
      Provider<Logger> logProvider, Provider<String> deviceIdProvider,
      Provider<LocationService> locationServiceProvider,
      Provider<FirebaseInstanceId> instanceIdProvider) {
    this.apiProvider = apiProvider;
    this.logProvider = logProvider;
    this.deviceIdProvider = deviceIdProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.instanceIdProvider = instanceIdProvider;
  }

  @Override
  public void injectMembers(FcmTokenManager instance) {
    injectApi(instance, apiProvider.get());
    injectLog(instance, logProvider.get());
    injectDeviceId(instance, deviceIdProvider.get());
    injectLocationService(instance, locationServiceProvider.get());
    injectInstanceId(instance, instanceIdProvider.get());
  }

  public static void injectApi(FcmTokenManager instance, DeviceService api) {
    // Assigns the field directly, so these FcmTokenManager fields must stay visible within this
    // package.
    instance.api = api;
  }

  public static void injectLog(FcmTokenManager instance, Logger log) {
    instance.log = log;
  }

  public static void injectDeviceId(FcmTokenManager instance, String deviceId) {
    instance.deviceId = deviceId;
  }

  public static void injectLocationService(FcmTokenManager instance,
      LocationService locationService) {
    instance.locationService = locationService;
  }

  public static void injectInstanceId(FcmTokenManager instance, FirebaseInstanceId instanceId) {
    instance.instanceId = instanceId;
  }
}
