package app.io.streams

import android.content.Context
import android.location.LocationManager
import android.os.Environment
import app.model.Point
import com.lordeza.android.app.R
import java.io.File
import java.io.IOException
import java.util.UUID
import kotlin.math.abs
import kotlin.math.sin

object FileUtils {

    /**
     * The token that anonymous users send.
     */
    fun getDefaultApiToken(context: Context): String = context.getString(R.string.default_api_token)

    /**
     * This installation's own data, made once and kept in the app's preferences.
     */
    fun readAppData(context: Context): String {
        val preferences = context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        return preferences.getString("install_id", null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString("install_id", it).apply() }
    }

    /**
     * The key that names this device to the server, always the same for the same data.
     */
    fun toAppKey(data: String): String = UUID.nameUUIDFromBytes(data.toByteArray()).toString()

    /**
     * A new empty file among the app's pictures, which the app's FileProvider shares.
     */
    @Throws(IOException::class)
    fun createImageFile(context: Context): File =
        File.createTempFile("IMG_", ".jpg", context.getExternalFilesDir(Environment.DIRECTORY_PICTURES))

    fun isLocationEnabled(locationManager: LocationManager): Boolean =
        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ||
            locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)

    private const val EARTH_RADIUS_M = 6378137.0

    /**
     * The area in square metres of the polygon the points outline on the sphere (open or closed
     * ring), by the spherical excess summed edge by edge.
     */
    fun calculateArea(points: List<Point>): Double {
        if (points.size < 3) return 0.0
        var sum = 0.0
        for (i in points.indices) {
            val p1 = points[i]
            val p2 = points[(i + 1) % points.size]
            sum += Math.toRadians(p2.lng - p1.lng) *
                (2 + sin(Math.toRadians(p1.lat)) + sin(Math.toRadians(p2.lat)))
        }
        return abs(sum * EARTH_RADIUS_M * EARTH_RADIUS_M / 2)
    }

    /**
     * Whether segment a-b crosses segment c-d at a point inside both; touching at an end point,
     * as neighbouring edges of an outline do, is no crossing.
     */
    fun isEdgeCrossing(a: Point, b: Point, c: Point, d: Point): Boolean =
        side(c, d, a) * side(c, d, b) < 0 && side(a, b, c) * side(a, b, d) < 0

    private fun side(from: Point, to: Point, p: Point): Double =
        (to.lng - from.lng) * (p.lat - from.lat) - (to.lat - from.lat) * (p.lng - from.lng)

    /**
     * Even-odd ray casting in the latitude/longitude plane.
     */
    fun isPointInPolygon(point: Point, polygon: List<Point>): Boolean {
        var inside = false
        var j = polygon.size - 1
        for (i in polygon.indices) {
            val pi = polygon[i]
            val pj = polygon[j]
            if ((pi.lat > point.lat) != (pj.lat > point.lat) &&
                point.lng < (pj.lng - pi.lng) * (point.lat - pi.lat) / (pj.lat - pi.lat) + pi.lng) {
                inside = !inside
            }
            j = i
        }
        return inside
    }
}
