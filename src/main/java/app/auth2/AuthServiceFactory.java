/*
 * Builds the AuthService by asking AuthModule, which has ApiClient create it, and rejects a null
 * result with an exception.
 */
package app.auth2;

import app.api.ApiClient;
import app.api.AuthService;
import dagger.internal.Preconditions;

public final class AuthServiceFactory {

  public static AuthService provideAuthService(AuthModule instance, ApiClient client) {
    return Preconditions.checkNotNull(instance.provideAuthService(client), "Cannot return null from a non-@Nullable @Provides method");
  }
}
