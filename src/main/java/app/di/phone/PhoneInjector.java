/*
 * Stores the given PhoneNumberUtil in the phoneUtils field of an existing DefaultValidator.
 */
package app.di.phone;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import dagger.MembersInjector;

public final class PhoneInjector {
  public static void injectPhoneUtil(DefaultValidator instance, PhoneNumberUtil phoneUtil) {
    instance.phoneUtils = phoneUtil;
  }
}
