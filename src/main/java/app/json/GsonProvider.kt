package app.json

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import app.model.Polygon

import java.util.Date

class GsonProvider {
    /**
     * Each call builds and returns a new Gson instance.
     */
    fun createGson(): Gson {
        return GsonBuilder()
            .a(Polygon::class.java, PolygonDeserializer())
            .a(Polygon::class.java, PolygonSerializer())
            .a(Date::class.java, DateDeserializer())
            .create()
    }
}
