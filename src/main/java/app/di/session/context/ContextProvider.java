package app.di.session.context;

import e.a.a_2;
import e.a.b_2;

public final class ContextProvider implements a_2<UnsentMessageStore> {
  public static UnsentMessageStore provideContext(UnsentMessageStoreModule instance,
      UnsentMessageStoreImpl messageRepository) {
    // The result is not used; the UnsentMessageStoreImpl argument itself is returned as the store.
    instance.provideStore(messageRepository);
    b_2.a(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
