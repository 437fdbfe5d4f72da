/*
 * Creates the group REST service from an ApiClient through GroupModule.createApi; a null result
 * throws NullPointerException and is never returned.
 */
package app.di.location;

import app.api.ApiClient;
import app.api.GroupService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocationConfigProvider {
    public static GroupService provideLocationConfig(GroupModule instance, ApiClient apiConfig) {
        return Preconditions.checkNotNull(instance.createApi(apiConfig), "Cannot return null from a non-@Nullable @Provides method");
    }
}
