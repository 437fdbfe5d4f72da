/*
 * Returns AuthModule's shared auth-change subject; the check throws rather than let a null reach
 * any consumer.
 */
package app.auth2;

import dagger.internal.Preconditions;
import rx.subjects.PublishSubject;

public final class AuthUserChangeProvider {

  public static PublishSubject<Integer> provideAuthUserChange(AuthModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthUserChange(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
