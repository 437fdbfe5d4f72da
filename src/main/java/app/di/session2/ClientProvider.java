package app.di.session2;

import app.api.ApiClient;
import app.api.MessageService;
import e.a.a_2;
import e.a.b_2;

public final class ClientProvider implements a_2<MessageService> {
  public static MessageService provideClient(RepositoryModule instance, ApiClient client) {
    // This method adds no caching, so each call asks the module again for a service built on this
    // client.
    MessageService api = instance.provideApi(client);
    b_2.a(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
