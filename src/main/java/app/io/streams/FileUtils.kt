package app.io.streams

import android.content.Context
import com.lordeza.android.app.R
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
}
