/*
 * Asks RepositoryModule for a MessageService built over the ApiClient and returns it. It throws
 * NullPointerException with the given message if the module returns null.
 */
package app.di.session2;

import app.api.ApiClient;
import app.api.MessageService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ClientProvider {
  public static MessageService provideClient(RepositoryModule instance, ApiClient client) {
    MessageService api = instance.provideApi(client);
    Preconditions.checkNotNull(api, "Cannot return null from a non-@Nullable @Provides method");
    return api;
  }
}
