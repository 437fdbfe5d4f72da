/*
 * String checks that each take one value and return a Boolean; DefaultValidator also reports some
 * failures by throwing ValidationError subclasses instead of returning false.
 */
package app.di.phone

interface Validator {
    fun validateNotEmpty(value: String): Boolean
    fun validatePhoneNumber(value: String): Boolean
    fun validateNotBlank(value: String): Boolean
    fun validateEmail(value: String): Boolean
    fun validateRequiredText(value: String): Boolean
    fun validateMaxNameLength(value: String): Boolean
    fun validateMaxMessageLength(value: String): Boolean
    fun validateAlwaysValid(value: String): Boolean
}
