/*
 * Creates FriendService from an ApiClient through FriendModule.provideFriendApi; a null result
 * becomes a NullPointerException.
 */
package app.friends;

import app.api.ApiClient;
import app.api.FriendService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncDataProvider {
    public static FriendService provideSyncData(FriendModule instance, ApiClient apiConfig) {
        return Preconditions.checkNotNull(instance.provideFriendApi(apiConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
