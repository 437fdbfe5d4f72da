/*
 * Builds the Gson instance that turns Polygon into WKT text and back, and that reads timestamp
 * strings into Date, using the adapters in this package.
 */
package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.model.Polygon

import java.util.Date

class GsonProvider {
    fun createGson(): Gson {
        return GsonBuilder()
            .registerTypeAdapter(Polygon::class.java, PolygonDeserializer())
            .registerTypeAdapter(Polygon::class.java, PolygonSerializer())
            .registerTypeAdapter(Date::class.java, DateDeserializer())
            .create()
    }
}
