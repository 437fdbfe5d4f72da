/*
 * Dagger module that binds the Logger interface to the injected AndroidLogger.
 */
package app.di.config

import dagger.Module
import dagger.Provides

@Module
class LoggerFactory {
    @Provides
    fun provideLogger(impl: AndroidLogger): Logger = impl
}
