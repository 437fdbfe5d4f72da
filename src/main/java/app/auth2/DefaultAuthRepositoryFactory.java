/*
 * Makes a bare DefaultAuthRepository; its lateinit fields stay unset until
 * DefaultAuthRepositoryMembersInjector has run.
 */
package app.auth2;

public final class DefaultAuthRepositoryFactory {

  public static DefaultAuthRepository create() {
    return new DefaultAuthRepository();
  }
}
