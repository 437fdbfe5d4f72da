/*
 * Returns a new, uninjected FriendRepositoryImpl; SyncStateInjector's setters fill its fields
 * separately.
 */
package app.friends;

import dagger.internal.Factory;

public final class SyncStateFactory {
    public static FriendRepositoryImpl newSyncState() {
        return new FriendRepositoryImpl();
    }
}
