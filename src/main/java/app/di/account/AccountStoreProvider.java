package app.di.account;

import app.api.ApiClient;
import app.api.SubjectService;
import e.a.a_2;
import e.a.b_2;

public final class AccountStoreProvider implements a_2<SubjectService> {
  public static SubjectService provideStore(SubjectModule instance, ApiClient client) {
    // No caching here; each call asks the module again for a SubjectService on this client.
    SubjectService api = instance.provideApi(client);
    b_2.a(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
