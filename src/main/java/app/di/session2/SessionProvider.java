/*
 * Hands the MessageRepositoryImpl to provideRepository and ignores that call's result. It returns
 * the same object as the MessageRepository, after a null check that throws NullPointerException.
 */
package app.di.session2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionProvider {
  public static MessageRepository provideSession(RepositoryModule instance,
      MessageRepositoryImpl messageRepository) {
    instance.provideRepository(messageRepository);
    Preconditions.checkNotNull(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
