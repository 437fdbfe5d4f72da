package app.di.session2;

import e.a.a_2;
import e.a.b_2;

public final class SessionProvider implements a_2<MessageRepository> {
  public static MessageRepository provideSession(RepositoryModule instance,
      MessageRepositoryImpl messageRepository) {
    // The result is not used; the repository passed in is returned unchanged as the
    // MessageRepository.
    instance.provideRepository(messageRepository);
    b_2.a(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
