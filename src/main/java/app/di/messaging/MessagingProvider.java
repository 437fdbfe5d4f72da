/*
 * Hands the filled UserRepositoryImpl to UserModule.provideUserRepository and ignores that call's
 * result. It returns the same object as the UserRepository, after a null check.
 */
package app.di.messaging;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MessagingProvider {
  public static UserRepository provideMessaging(UserModule instance,
      UserRepositoryImpl messageRepository) {
    instance.provideUserRepository(messageRepository);
    Preconditions.checkNotNull(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
