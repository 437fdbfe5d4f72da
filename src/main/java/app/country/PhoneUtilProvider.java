/*
 * Gets the PhoneNumberUtil from the phone-number module and throws NullPointerException with a
 * fixed message if the module returns null.
 */
package app.country;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneUtilProvider {
    public static PhoneNumberUtil providePhoneUtil(PhoneNumberModule instance) {
        return Preconditions.checkNotNull(instance.providePhoneNumberUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
