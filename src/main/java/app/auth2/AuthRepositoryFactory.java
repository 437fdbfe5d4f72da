/*
 * Hands Dagger the AuthRepository that AuthModule binds; a null from the module fails with an
 * exception here.
 */
package app.auth2;

import dagger.internal.Preconditions;

public final class AuthRepositoryFactory {

  public static AuthRepository provideAuthRepository(AuthModule instance, DefaultAuthRepository impl) {
    return Preconditions.checkNotNull(instance.provideAuthRepository(impl), "Cannot return null from a non-@Nullable @Provides method");
  }
}
