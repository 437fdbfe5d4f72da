/*
 * Produces the DeviceService by passing an ApiClient to FcmModule.provideApiService and rejecting
 * a null result with NullPointerException.
 */
package com.lordeza.android.service.fcm;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.api.ApiClient;
import app.api.DeviceService;

public final class FcmClientFactory implements Factory<DeviceService> {
  private final FcmModule module;

  private final Provider<ApiClient> clientProvider;

  public FcmClientFactory(FcmModule module, Provider<ApiClient> clientProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
  }

  @Override
  public DeviceService get() {
    // Pulls a fresh ApiClient from the provider on every get call.
    return provide(module, clientProvider.get());
  }

  public static DeviceService provide(FcmModule instance, ApiClient client) {
    return Preconditions.checkNotNull(instance.provideApiService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
