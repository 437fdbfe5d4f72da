package app.di.messaging;

import e.a.a_2;
import e.a.b_2;

public final class SessionHolderProvider implements a_2<UserStorage> {
  public static UserStorage provideSessionHolder(UserStorageModule instance,
      SharedPreferencesUserStorage userStorage) {
    // The result is not used; the given storage is returned as the UserStorage.
    instance.bindStorage(userStorage);
    b_2.a(userStorage, "Cannot return null from a non-@Nullable @Provides method");
    return userStorage;
  }
}
