/*
 * Hands the DefaultValidator to provideValidator and ignores that call's result. It returns the
 * same object as the Validator, after a null check.
 */
package app.di.phone;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneProvider {
  public static Validator providePhone(ValidatorProvider instance, DefaultValidator phoneHelper) {
    instance.provideValidator(phoneHelper);
    Preconditions.checkNotNull(phoneHelper, "Cannot return null from a non-@Nullable @Provides method");
    return phoneHelper;
  }
}
