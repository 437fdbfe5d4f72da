package app.di.messaging;

import e.a.a_2;
import e.a.b_2;

public final class MessagingProvider implements a_2<UserRepository> {
  public static UserRepository provideMessaging(UserModule instance,
      UserRepositoryImpl messageRepository) {
    // The result is not used; the argument is returned as the UserRepository.
    instance.bindRepository(messageRepository);
    b_2.a(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
