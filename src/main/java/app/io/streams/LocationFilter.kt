package app.io.streams

import android.location.Location

/**
 * Tells the fixes of a mock location provider from real ones.
 */
object LocationFilter {
    fun isFake(location: Location): Boolean = location.isFromMockProvider
}
