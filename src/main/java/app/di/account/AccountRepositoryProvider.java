/*
 * Asks the module for a SearchService built over the ApiClient and returns it unchanged. If the
 * module returns null, it throws NullPointerException with the given message.
 */
package app.di.account;

import app.api.ApiClient;
import app.api.SearchService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountRepositoryProvider {
  public static SearchService provideRepository(SubjectModule instance, ApiClient client) {
    SearchService searchApi = instance.provideSearchApi(client);
    Preconditions.checkNotNull(searchApi, "Cannot return null from a non-@Nullable @Provides method");
    return searchApi;
  }
}
