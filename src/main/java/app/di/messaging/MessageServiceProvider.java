package app.di.messaging;

import app.api.ApiClient;
import app.api.UserService;
import e.a.a_2;
import e.a.b_2;

public final class MessageServiceProvider implements a_2<UserService> {
  /**
   * No caching here; each call asks the module again for a UserService on this client.
   */
  public static UserService provideService(UserModule instance, ApiClient client) {
    UserService api = instance.provideApi(client);
    b_2.a(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
