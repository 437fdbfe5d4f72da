package app.clock;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AuthProvider {
    /**
     * The asClock result is discarded; the SystemClock argument itself becomes the Clock binding.
     */
    public static Clock provideAuth(ClockProvider instance, SystemClock auth) {
        instance.asClock(auth);
        // the implementation passed in is itself the bound instance
        return Preconditions.checkNotNull(auth, "Cannot return null from a non-@Nullable @Provides method");
    }
}
