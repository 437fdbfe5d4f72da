/*
 * Thrown by the phone, email and length checks on "".
 */
package app.di.phone

class EmptyValueError : ValidationError("Value is empty")
