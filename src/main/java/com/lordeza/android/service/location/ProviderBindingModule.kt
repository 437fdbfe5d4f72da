/*
 * Dagger module binding the LocationService interface to LocationServiceImpl.
 */
package com.lordeza.android.service.location

import dagger.Module
import dagger.Provides

@Module
internal class ProviderBindingModule {
    @Provides
    fun bindConfigProvider(impl: LocationServiceImpl): LocationService {
        return impl
    }
}
