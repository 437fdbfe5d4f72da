/*
 * Returns the GoogleApiAvailability singleton so callers can check the status of Play services.
 */
package app.di.play

import com.google.android.gms.common.GoogleApiAvailability

class PlayServicesAvailability {
    fun getAvailability(): GoogleApiAvailability =
        GoogleApiAvailability.getInstance()
}
