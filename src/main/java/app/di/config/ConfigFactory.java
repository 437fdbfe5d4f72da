/*
 * Hands the AndroidLogger to provideLogger and discards that call's result. It then returns the
 * same logger object as the Logger, after a null check.
 */
package app.di.config;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ConfigFactory {
  public static Logger provideConfig(LoggerFactory instance, AndroidLogger configHelper) {
    instance.provideLogger(configHelper);
    Preconditions.checkNotNull(configHelper, "Cannot return null from a non-@Nullable @Provides method");
    return configHelper;
  }
}
