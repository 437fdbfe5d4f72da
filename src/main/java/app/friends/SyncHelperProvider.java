/*
 * Creates FriendRequestService from an ApiClient via FriendModule.provideFriendRequestApi and
 * throws NullPointerException when the module returns null.
 */
package app.friends;

import app.api.ApiClient;
import app.api.FriendRequestService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SyncHelperProvider {
    public static FriendRequestService provideSyncHelper(FriendModule instance,
                                                         ApiClient apiConfig) {
        return Preconditions.checkNotNull(instance.provideFriendRequestApi(apiConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
