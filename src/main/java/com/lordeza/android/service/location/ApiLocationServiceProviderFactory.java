/*
 * Supplies the app.api LocationService by handing an ApiClient to ApiServiceModule. The ApiClient
 * comes from a stored provider when get() is used, or is passed in directly when
 * DaggerLocationComponent calls the static method.
 */
package com.lordeza.android.service.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import app.api.ApiClient;

public final class ApiLocationServiceProviderFactory implements Factory<app.api.LocationService> {
  private final ApiServiceModule apiServiceModule;

  private final Provider<ApiClient> apiClientProvider;

  public ApiLocationServiceProviderFactory(ApiServiceModule apiServiceModule,
      Provider<ApiClient> apiClientProvider) {
    this.apiServiceModule = apiServiceModule;
    this.apiClientProvider = apiClientProvider;
  }

  @Override
  public app.api.LocationService get() {
    return provideLocationService(apiServiceModule, apiClientProvider.get());
  }

  public static app.api.LocationService provideLocationService(ApiServiceModule instance,
      ApiClient apiClient) {

    app.api.LocationService result = instance.provideLocationService(apiClient);
    // A null result from the module is not passed on: checkNotNull throws a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(result, "Cannot return null from a non-@Nullable @Provides method");
  }
}
