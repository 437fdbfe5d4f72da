/*
 * A latitude and longitude pair. latitude and longitude are aliases for lat and lng, and data
 * class equality compares both values exactly.
 */
package app.model

import java.io.Serializable

data class Point(
    val lat: Double,
    val lng: Double
) : Serializable {
    val latitude get() = lat

    val longitude get() = lng
}
