/*
 * Binds FriendRepository to the supplied FriendRepositoryImpl; provideFriendRepository is called
 * but its return value is discarded, and the impl comes back after a null check.
 */
package app.friends;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncStateProvider {
    public static FriendRepository provideSyncState(FriendModule instance,
                                                    FriendRepositoryImpl impl) {
        instance.provideFriendRepository(impl);
        // the implementation passed in is itself the bound instance
        return Preconditions.checkNotNull(impl, "Cannot return null from a non-@Nullable @Provides method");
    }
}
