/*
 * Dagger module binding LocationKeeper to the SharedPreferences-backed PreferencesLocationKeeper
 * implementation.
 */
package com.lordeza.android.service.location

import dagger.Module
import dagger.Provides

@Module
class LocationKeeperModule {
    @Provides
    fun provideLocationKeeper(impl: PreferencesLocationKeeper): LocationKeeper {
        return impl
    }
}
