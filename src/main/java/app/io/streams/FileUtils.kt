package app.io.streams

import android.content.Context
import android.location.LocationManager
import android.os.Environment
import com.lordeza.android.app.R
import java.io.File
import java.io.IOException
import java.util.UUID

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
}
