/*
 * Dagger module binding the LocationStarter interface to the supplied LocationStarterImpl
 * instance.
 */
package com.lordeza.android.service.location

import dagger.Module
import dagger.Provides

@Module
class LocationStarterModule {

    @Provides
    fun provideLocationStarter(impl: LocationStarterImpl): LocationStarter {
        return impl
    }
}
