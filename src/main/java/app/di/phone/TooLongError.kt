/*
 * Thrown when a value exceeds the limit, which the message reports.
 */
package app.di.phone

class TooLongError(private val maxLength: Int) : ValidationError("Value is too long. Max length is $maxLength")
