package app.di.session.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Passes the UnsentMessageStoreImpl to provideStore and ignores that call's result. It returns the
 * same object as the UnsentMessageStore, after a null check that throws NullPointerException.
 */
public final class ContextProvider {
  public static UnsentMessageStore provideContext(UnsentMessageStoreModule instance,
      UnsentMessageStoreImpl messageRepository) {
    instance.provideStore(messageRepository);
    Preconditions.checkNotNull(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
