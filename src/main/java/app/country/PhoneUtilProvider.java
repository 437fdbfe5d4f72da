package app.country;

import com.google.i18n.phonenumbers.i_2;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PhoneUtilProvider implements Factory<i_2> {
    /**
     * Throws NullPointerException with the given message if the module returns null.
     */
    public static i_2 providePhoneUtil(PhoneNumberModule instance) {
        return Preconditions.checkNotNull(instance.providePhoneNumberUtil(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
