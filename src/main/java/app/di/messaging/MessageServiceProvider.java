/*
 * Asks UserModule for a UserService built over the ApiClient and returns it. It throws
 * NullPointerException with the given message if the module returns null.
 */
package app.di.messaging;

import app.api.ApiClient;
import app.api.UserService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessageServiceProvider {
  public static UserService provideService(UserModule instance, ApiClient client) {
    UserService api = instance.provideUserService(client);
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
