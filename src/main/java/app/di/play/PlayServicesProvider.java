/*
 * Fetches GoogleApiAvailability from the PlayServicesAvailability holder and throws
 * NullPointerException if it returns null, instead of passing null on.
 */
package app.di.play;

import com.google.android.gms.common.GoogleApiAvailability;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayServicesProvider {
    public static GoogleApiAvailability providePlayServices(
            PlayServicesAvailability instance) {
        return Preconditions.checkNotNull(instance.getAvailability(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
