/*
 * Reads a Polygon from a WKT string that starts with "SRID=4326;POLYGON" by splitting the vertex
 * text into Points. Non-primitive input, or a string with another prefix, gives null.
 */
package app.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement

import app.model.Point
import app.model.Polygon

import java.lang.reflect.Type

class PolygonDeserializer : JsonDeserializer<Polygon> {
    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): Polygon? {
        if (json?.isJsonPrimitive() != true) {
            return null
        }

        val wkt = json.asString
        if (wkt.startsWith("SRID=4326;POLYGON")) {
            val coordinatesContent = wkt
                .removePrefix("SRID=4326;POLYGON ((")
                .removeSuffix("))")

            return Polygon(
                points = coordinatesContent
                    .split(", ")
                    .mapTo(ArrayList()) { line ->
                        // Each vertex is written as "lng lat"
                        val lineSplit = line.split(" ")
                        Point(
                            lat = lineSplit[1].toDouble(),
                            lng = lineSplit[0].toDouble()
                        )
                    }
            )
        }

        return null
    }
}
