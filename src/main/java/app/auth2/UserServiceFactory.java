/*
 * Builds the UserService by asking AuthModule, which has ApiClient create it, and rejects a null
 * result with an exception.
 */
package app.auth2;

import app.api.ApiClient;
import app.api.UserService;
import dagger.internal.Preconditions;

public final class UserServiceFactory {

  public static UserService provideUserService(AuthModule instance, ApiClient client) {
    return Preconditions.checkNotNull(instance.provideUserService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
