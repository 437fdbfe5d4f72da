/*
 * Thrown when libphonenumber cannot parse a non-empty phone value.
 */
package app.di.phone

class PhoneFormatError : ValidationError("Phone number is not in national format")
