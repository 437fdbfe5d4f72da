/*
 * Passes the SharedPreferencesUserStorage to provideUserStorage and ignores that call's result. It
 * returns that same storage object as the UserStorage, after a null check.
 */
package app.di.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionHolderProvider {
  public static UserStorage provideSessionHolder(UserStorageModule instance,
      SharedPreferencesUserStorage userStorage) {
    instance.provideUserStorage(userStorage);
    Preconditions.checkNotNull(userStorage, "Cannot return null from a non-@Nullable @Provides method");
    return userStorage;
  }
}
