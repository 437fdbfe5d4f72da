/*
 * Abstracts the current time behind an interface that callers can ask.
 */
package app.clock

import java.util.Date

interface Clock {

    fun now(): Date
}
