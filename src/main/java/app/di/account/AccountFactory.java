package app.di.account;

import e.a.a_2;

public final class AccountFactory implements a_2<SubjectRepositoryImpl> {
  /**
   * All five fields start unset; AccountInjector fills them one by one.
   */
  public static SubjectRepositoryImpl createAccount() {
    return new SubjectRepositoryImpl();
  }
}
