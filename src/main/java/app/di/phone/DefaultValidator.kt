/*
 * Checks single string inputs: emptiness, blankness, phone numbers, email addresses and a
 * 30-character length limit. The plain checks return false on failure. The phone, email and length
 * checks throw a ValidationError subclass instead, and raise EmptyValueError before any other test
 * when given "". The phone check needs phoneUtils injected before it is called.
 */
package app.di.phone

import android.util.Patterns
import com.google.i18n.phonenumbers.NumberParseException
import com.google.i18n.phonenumbers.PhoneNumberUtil
import javax.inject.Inject

class DefaultValidator : Validator {

    /**
     * Accessing this before injection throws UninitializedPropertyAccessException, so
     * validatePhoneNumber depends on it being set first.
     */
    @Inject
    lateinit var phoneUtils: PhoneNumberUtil

    /**
     * Both limits count UTF-16 chars via String.length: 30 chars passes, 31 throws
     * TooLongError(30).
     */
    private val maxNameLength = 30

    private val maxMessageLength = 30

    override fun validateNotEmpty(value: String): Boolean {
        return value.isNotEmpty()
    }

    override fun validatePhoneNumber(value: String): Boolean {
        if (value.isNotEmpty()) {
            try {
                // With a null default region, libphonenumber only parses numbers with a leading
                // "+", so "+14155550123" parses while "4155550123" throws and becomes
                // PhoneFormatError; a parsed but invalid number returns false.
                return phoneUtils.isValidNumber(
                    phoneUtils.parse(
                        value,
                        null
                    )
                )
            } catch (ignored: NumberParseException) {
                throw PhoneFormatError()
            }

        }
        throw EmptyValueError()
    }

    override fun validateNotBlank(value: String): Boolean {
        return value.isNotBlank()
    }

    override fun validateEmail(value: String): Boolean {
        if (value.isNotEmpty()) {
            if (Patterns.EMAIL_ADDRESS.matcher(value).matches()) {
                return true
            }
            throw EmailFormatError()
        }
        throw EmptyValueError()
    }

    override fun validateRequiredText(value: String): Boolean {
        return value.isNotEmpty()
    }

    override fun validateMaxNameLength(value: String): Boolean {
        if (value.isNotEmpty()) {
            if (value.length <= maxNameLength) {
                return true
            }
            throw TooLongError(maxNameLength)
        }
        throw EmptyValueError()
    }

    override fun validateMaxMessageLength(value: String): Boolean {
        if (value.isNotEmpty()) {
            if (value.length <= maxMessageLength) {
                return true
            }
            throw TooLongError(maxMessageLength)
        }
        throw EmptyValueError()
    }

    override fun validateAlwaysValid(value: String): Boolean {
        return true
    }

    companion object {
        private val TAG = DefaultValidator::class.java.simpleName
    }
}
