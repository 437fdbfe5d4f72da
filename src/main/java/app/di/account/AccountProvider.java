/*
 * Passes the SubjectRepositoryImpl to the module's provideSubjectRepository and ignores that
 * call's result. It then returns the argument itself as the SubjectRepository, after a null check
 * that throws NullPointerException.
 */
package app.di.account;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AccountProvider {
  public static SubjectRepository provideAccount(SubjectModule instance,
      SubjectRepositoryImpl messageRepository) {
    instance.provideSubjectRepository(messageRepository);
    Preconditions.checkNotNull(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
