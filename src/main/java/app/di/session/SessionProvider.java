/*
 * Supplies ConfigValues from a ConfigHolder's getConfigProvider and fails with
 * NullPointerException on null.
 */
package app.di.session;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProvider {
    public static ConfigValues provideSession(ConfigHolder instance) {
        return Preconditions.checkNotNull(instance.getConfigProvider(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
