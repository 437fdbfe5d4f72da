/*
 * Exposes a SystemClock through the Clock interface, returning the same instance unwrapped.
 */
package app.clock

class ClockProvider {

    fun asClock(impl: SystemClock): Clock {
        return impl
    }
}
