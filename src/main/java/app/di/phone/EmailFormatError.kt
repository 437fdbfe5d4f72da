/*
 * Thrown by email validation when a non-empty value fails the pattern.
 */
package app.di.phone

class EmailFormatError : ValidationError("Email doesn't match pattern")
