/*
 * Supplies the current system time as a new Date on each call.
 */
package app.clock

import java.util.Date

class SystemClock : Clock {

    override fun now(): Date {
        return Date()
    }
}
