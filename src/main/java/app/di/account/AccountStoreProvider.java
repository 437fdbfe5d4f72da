/*
 * Asks the module for a SubjectService built over the ApiClient and returns it. It throws
 * NullPointerException with the given message when the module returns null.
 */
package app.di.account;

import app.api.ApiClient;
import app.api.SubjectService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountStoreProvider {
  public static SubjectService provideStore(SubjectModule instance, ApiClient client) {
    SubjectService api = instance.provideApi(client);
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
