/*
 * Supplies the PhoneNumberUtil instance returned by libphonenumber's getInstance.
 */
package app.country

import com.google.i18n.phonenumbers.PhoneNumberUtil

class PhoneNumberModule {

    fun providePhoneNumberUtil(): PhoneNumberUtil {

        return PhoneNumberUtil.getInstance()
    }
}
