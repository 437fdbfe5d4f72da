package app.di.account;

import app.api.ApiClient;
import app.api.SearchService;
import e.a.a_2;
import e.a.b_2;

public final class AccountRepositoryProvider implements a_2<SearchService> {
  public static SearchService provideRepository(SubjectModule instance, ApiClient client) {
    // No caching here; each call asks the module again for a SearchService on this client.
    SearchService searchApi = instance.provideSearchApi(client);
    b_2.a(searchApi, "Cannot return null from a non-@Nullable @Provides method");
    return searchApi;
  }
}
