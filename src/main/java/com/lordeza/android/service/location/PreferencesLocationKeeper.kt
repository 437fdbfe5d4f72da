/*
 * LocationKeeper backed by the private location_keeper SharedPreferences file, storing latitude
 * and longitude as floats. Saving null clears the file; reading returns a Point only when both
 * keys exist.
 */
package com.lordeza.android.service.location

import android.content.Context
import android.content.SharedPreferences
import app.model.Point
import javax.inject.Inject

class PreferencesLocationKeeper : LocationKeeper {

    /**
     * Field-injected, so it must be set before any call; the preferences getter reads it on every
     * access.
     */
    @Inject
    lateinit var context: Context

    private val preferences: SharedPreferences get() {
        return context.getSharedPreferences("location_keeper", Context.MODE_PRIVATE)
    }

    private fun storeLocation(location: Point?) {
        if (location != null) {
            // Coordinates are narrowed to Float, so 51.5073509 is read back as about 51.50735.
            preferences
                .edit()
                .putFloat("lat", location.latitude.toFloat())
                .putFloat("lng", location.longitude.toFloat())
                .apply()
        } else {
            preferences
                .edit()
                .clear()
                .apply()
        }
    }

    override fun saveLocation(location: Point?) {
        storeLocation(location)
    }

    override fun getLocation(): Point? {
        return loadLocation()
    }

    private fun loadLocation(): Point? {
        val preferences = preferences
        // Both keys are required, so the 0f defaults are never returned.
        return if (preferences.contains("lat") && preferences.contains("lng")) {
            Point(preferences.getFloat("lat", 0f).toDouble(), preferences.getFloat("lng", 0f).toDouble())
        } else {
            null
        }
    }
}
