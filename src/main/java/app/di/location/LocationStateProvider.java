package app.di.location;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationStateProvider {
    /**
     * The provideGroupService return value is ignored; the GroupServiceImpl argument is returned
     * as the GroupService binding.
     */
    public static GroupService provideLocationState(GroupModule instance,
                                                       GroupServiceImpl impl) {
        instance.provideGroupService(impl);
        // the implementation passed in is itself the bound instance
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }
}
