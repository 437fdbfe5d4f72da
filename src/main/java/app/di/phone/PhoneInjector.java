package app.di.phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import e.a_2;

public final class PhoneInjector implements a_2<DefaultValidator> {
  public static void injectPhoneUtil(DefaultValidator instance, PhoneNumberUtil phoneUtil) {
    // Stores the PhoneNumberUtil as is; a later call replaces it.
    instance.phoneUtil = phoneUtil;
  }
}
