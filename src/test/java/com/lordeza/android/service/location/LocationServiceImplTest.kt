/*
 * Checks the one-shot location stream of LocationServiceImpl. The context and a preferences-backed
 * keeper are injected by hand through the generated members injectors. A stored point is emitted
 * at once and the stream completes without asking the phone. With nothing stored, the stream waits
 * for the phone's next location, emits it and then completes.
 */
package com.lordeza.android.service.location

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import app.model.Point
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LocationServiceImplTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Built by hand instead of through a component. Both injections happen before any test touches
     * the service.
     */
    private val service = LocationServiceImpl().apply {
        LocationServiceImplMembersInjector.injectContext(this, app)
        LocationServiceImplMembersInjector.injectLocationProvider(this, PreferencesLocationKeeper().apply {
            PreferencesLocationKeeperMembersInjector.injectContext(this, app)
        })
    }

    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis()
    }

    @Test
    fun withNothingStoredTheNextFixOfThePhoneIsDelivered() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // test() attaches a recording subscriber. No value is expected until a location is
        // simulated.
        val seen = service.observeLocation(LocationService.LocationPrecision.HIGH).test()
        seen.assertNoValues()

        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix(52.52, 13.405))
        // Runs the main-looper callbacks that deliver the simulated location to the stream.
        shadowOf(Looper.getMainLooper()).idle()

        seen.assertValue(Point(52.52, 13.405))
        seen.assertCompleted()
    }

    @Test
    fun aStoredPointIsDeliveredWithoutAskingThePhone() {
        // Stores the point through the keeper that was injected above.
        service.setLocation(48.85, 2.35)

        // No permission is granted: a request to the phone would fail.
        val seen = service.observeLocation(LocationService.LocationPrecision.MEDIUM).test()

        // The stored point comes back with float precision, so the expected values are
        // float-rounded.
        seen.assertValue(Point(48.85f.toDouble(), 2.35f.toDouble()))
        seen.assertCompleted()
    }
}
