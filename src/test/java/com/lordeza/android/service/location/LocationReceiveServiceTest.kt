/*
 * Drives the location receiving service through Robolectric's shadow LocationManager and main
 * looper, with Play services shadowed as available. After the start command, the test subscribes
 * to the service's event bus. Network locations are then simulated one minute apart: a real one
 * must be stored in the service's keeper and posted as one LocationEvent, while a later one marked
 * as mock must change neither. A start made without location permission and with nothing stored
 * must make the service stop itself.
 */
package com.lordeza.android.service.location

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import app.model.Point
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(application = LocationTestApp::class, shadows = [ShadowGoogleApiAvailability::class])
class LocationReceiveServiceTest {

    private val app = RuntimeEnvironment.getApplication()

    private val events = mutableListOf<LocationEvent>()

    @Subscribe
    fun onLocation(event: LocationEvent) {
        events.add(event)
    }

    private fun simulate(lat: Double, lng: Double, mock: Boolean) {
        // A minute apart, past the request's fastest interval.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1))
        val fix = Location(LocationManager.NETWORK_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
            isMock = mock
        }
        // The shadow hands the location to registered listeners. idle() then runs the callbacks
        // queued on the main looper, so storing and posting finish before simulate returns.
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun eachRealFixIsStoredAndPostedAndAMockFixIsDropped() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val start = Intent(app, LocationReceiveService::class.java).setAction(LocationReceiveService.actionStart)
        // startCommand(0, 1) delivers the start Intent with no flags and start id 1.
        val service = Robolectric.buildService(LocationReceiveService::class.java, start).create().startCommand(0, 1).get()
        // Subscribes only after start, so the count below covers just the two simulated locations.
        service.eventBus.register(this)
        // Runs whatever the start queued on the main looper before any location is simulated.
        shadowOf(Looper.getMainLooper()).idle()

        simulate(52.52, 13.405, mock = false)
        simulate(48.85, 2.35, mock = true)

        // The stored point is still the first, real one, float-rounded to match the keeper's
        // precision. The mock one added no event.
        assertEquals(Point(52.52f.toDouble(), 13.405f.toDouble()), service.locationKeeper.getLocation())
        assertEquals(1, events.size)
    }

    @Test
    fun withoutThePermissionAndNoStoredPointTheStartStopsTheService() {
        val start = Intent(app, LocationReceiveService::class.java).setAction(LocationReceiveService.actionStart)
        val service = Robolectric.buildService(LocationReceiveService::class.java, start).create().startCommand(0, 1).get()

        // No permission was granted and nothing was saved, so the service has stopped itself by
        // the end of startCommand.
        assertTrue(shadowOf(service).isStoppedBySelf)
    }
}
