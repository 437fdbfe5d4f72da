package app.di.account;

import e.a.a_2;
import e.a.b_2;

public final class AccountProvider implements a_2<SubjectRepository> {
  public static SubjectRepository provideAccount(SubjectModule instance,
      SubjectRepositoryImpl messageRepository) {
    // The result is not used; the SubjectRepositoryImpl argument is returned as the
    // SubjectRepository.
    instance.provideSubjectRepository(messageRepository);
    b_2.a(messageRepository, "Cannot return null from a non-@Nullable @Provides method");
    return messageRepository;
  }
}
