package app.di.config;

import e.a.a_2;
import e.a.b_2;

/**
 * Hands out the AndroidLogger it was given as the Logger binding.
 */
public final class ConfigFactory implements a_2<Logger> {
  public static Logger provideConfig(LoggerFactory instance, AndroidLogger configHelper) {
    // The result of provideLogger is not used; the caller gets back the configHelper it passed in.
    instance.provideLogger(configHelper);
    b_2.a(configHelper, "Cannot return null from a non-@Nullable @Provides method");
    return configHelper;
  }
}
