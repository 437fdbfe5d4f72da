package app.di.phone;

import e.a.a_2;
import e.a.b_2;

public final class PhoneProvider implements a_2<Validator> {
  public static Validator providePhone(ValidatorProvider instance, DefaultValidator phoneHelper) {
    // The result is not used; the DefaultValidator argument is returned as the Validator.
    instance.provideValidator(phoneHelper);
    b_2.a(phoneHelper, "Cannot return null from a non-@Nullable @Provides method");
    return phoneHelper;
  }
}
