package app.di.play;

import com.google.android.gms.common.e_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PlayServicesProvider implements Factory<e_2> {
    /**
     * Exposes whatever getAvailability returns; throws NullPointerException if that is null.
     */
    public static e_2 providePlayServices(
            PlayServicesAvailability instance) {
        return Preconditions.checkNotNull(instance.getAvailability(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
