/*
 * Writes a Polygon as a WKT string with the same "SRID=4326;POLYGON ((" prefix and the same
 * lng-then-lat order that PolygonDeserializer expects.
 */
package app.json

import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer

import app.model.Polygon

import java.lang.reflect.Type
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

class PolygonSerializer : JsonSerializer<Polygon> {
    /**
     * The pattern always prints 16 fraction digits, and the separators are fixed so output does
     * not depend on the default locale. For example, 2.5 gives "2.5000000000000000" and 0.5 gives
     * ".5000000000000000", since # requires no integer digit.
     */
    private val formatter = DecimalFormat("#.0000000000000000", DecimalFormatSymbols.getInstance().apply {
        decimalSeparator = '.'
        groupingSeparator = ','
    })

    override fun serialize(src: Polygon?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        return if (src == null) {
            null
        } else {
            val coordinates = StringBuilder()
            for (point in src.points) {
                val lat = point.lat
                val lng = point.lng

                // ", " goes only between vertices. An empty points list produces
                // "SRID=4326;POLYGON (())".
                if (coordinates.isNotEmpty()) {
                    coordinates.append(", ")
                }

                // Each vertex is written as "lng lat"
                coordinates.append(formatter.format(lng) + " " + formatter.format(lat))
            }

            JsonPrimitive("SRID=4326;POLYGON (($coordinates))")
        }
    }
}
