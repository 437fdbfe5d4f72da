/*
 * Dagger module that provides the location API interface by asking the injected ApiClient to
 * create its implementation.
 */
package com.lordeza.android.service.location

import app.api.ApiClient
import app.api.LocationService as LocationApi
import dagger.Module
import dagger.Provides

@Module
class ApiServiceModule {
    @Provides
    fun provideLocationService(apiServiceCreator: ApiClient): LocationApi {
        return apiServiceCreator.createService(LocationApi::class.java)
    }
}
