/*
 * Returns a new SubjectRepositoryImpl from its no-argument constructor; AccountInjector sets its
 * fields separately.
 */
package app.di.account;

import dagger.internal.Factory;

public final class AccountFactory {
  public static SubjectRepositoryImpl createAccount() {
    return new SubjectRepositoryImpl();
  }
}
