/*
 * Serves typed values from Firebase Remote Config, which the constructor prepares. It loads
 * defaults from an XML resource, sets a minimum fetch interval, and starts a fetch whose listener
 * activates the result; until then, reads return defaults or earlier activated values.
 */
package app.di.session

import app.di.config.Logger
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.lordeza.android.app.R
import java.util.concurrent.TimeUnit

class RemoteConfig(val log: Logger) : ConfigValues {

    companion object {
        val TAG = RemoteConfig::class.java.simpleName
    }

    val config = FirebaseRemoteConfig.getInstance()

    init {
        config.setDefaultsAsync(R.xml.remote_config_defaults)

        val configSettings = FirebaseRemoteConfigSettings.Builder()
        // 24 hours, so at least 86,400 seconds between allowed fetches.
        val cacheExpiration = TimeUnit.HOURS.toSeconds(24)
        configSettings.setMinimumFetchIntervalInSeconds(cacheExpiration)
        config.setConfigSettingsAsync(configSettings.build()).addOnCompleteListener(SettingsSetListener(this))

        config.fetch().addOnCompleteListener(FetchListener(this))
    }

    override fun getInt(key: String): Int {
        // toInt keeps only the low 32 bits of the stored long, so 4294967297 becomes 1.
        return config.getLong(key).toInt()
    }

    override fun getLong(key: String): Long {
        return config.getLong(key)
    }

    override fun getFloat(key: String): Float {
        return config.getDouble(key).toFloat()
    }
}
