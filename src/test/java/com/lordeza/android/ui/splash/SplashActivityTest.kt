/*
 * Checks the splash screen's start-up under Robolectric: what it clears and schedules at launch,
 * how it waits for a location fix, and how it handles denied permission, disabled location and
 * missing Play Services. World is built with position = null, so no location is stored up front.
 * fix() simulates a GPS fix through the shadow LocationManager, and stored() reads back what
 * PreferencesLocationKeeper kept. Availability is answered by ShadowGoogleApiAvailability. Its
 * static answer and the RxJava hooks are reset after each test so that one test's setup cannot
 * leak into the next.
 */
package com.lordeza.android.ui.splash

import android.app.NotificationManager
import android.content.Context
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import androidx.core.app.NotificationCompat
import androidx.fragment.app.DialogFragment
import androidx.work.WorkManager
import app.model.Point
import com.google.android.gms.common.ConnectionResult
import com.lordeza.android.service.location.LocationReceiveService
import com.lordeza.android.service.location.PreferencesLocationKeeper
import com.lordeza.android.service.location.ShadowGoogleApiAvailability
import com.lordeza.android.World
import com.lordeza.android.World.Companion.settle
import com.lordeza.android.World.Companion.waitFor
import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import rx.plugins.RxJavaHooks
import rx.schedulers.TestScheduler
import java.util.concurrent.TimeUnit
import com.lordeza.android.ui.subject.SubjectsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowGoogleApiAvailability::class])
class SplashActivityTest {

    private val world = World(position = null)

    private val app = world.app

    @After
    fun stop() {
        RxJavaHooks.reset()
        ShadowGoogleApiAvailability.answer = ConnectionResult.SUCCESS
        world.stop()
    }

    /**
     * The fix's time is set to now, and latitude 48.85 with longitude 2.35 are the values later
     * compared with the stored point.
     */
    private fun fix() = shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(
        Location(LocationManager.GPS_PROVIDER).apply { latitude = 48.85; longitude = 2.35; time = System.currentTimeMillis() })

    /**
     * The context is assigned to a fresh keeper before getLocation is called, so the read goes to
     * the app's stored preferences.
     */
    private fun stored() = PreferencesLocationKeeper().apply { context = app }.getLocation()

    private fun clickDialog(splash: SplashActivity, button: Int) {
        // The dialog is found by the fragment tag the splash uses. The main looper is idled after
        // the click so that whatever the button posts has run before the test checks.
        val dialog = splash.supportFragmentManager.findFragmentByTag("PermissionRequiredDialogFragment") as DialogFragment
        (dialog.dialog as AlertDialog).getButton(button).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun launchWaitsForAFixThenOpensTheSubjects() {
        val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This notification exists before launch; the zero count checked after setup shows that
        // the splash clears it.
        notifications.notify(7, NotificationCompat.Builder(app, "x").setContentTitle("old").build())

        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        assertEquals(0, shadowOf(notifications).size())
        // Launch enqueues the unique work named bg-loc-upd and starts LocationReceiveService with
        // its start action. The process dialog is shown, and the splash stays open until a fix
        // arrives.
        assertFalse(WorkManager.getInstance(app).getWorkInfosForUniqueWork("bg-loc-upd").get().isEmpty())
        val service = shadowOf(app).nextStartedService
        assertEquals(LocationReceiveService::class.java.name, service.component!!.className)
        assertEquals(LocationReceiveService.actionStart, service.action)
        assertNotNull(splash.supportFragmentManager.findFragmentByTag("CommonProcessDialogFragment420"))
        assertFalse(splash.isFinishing)

        fix()
        waitFor { splash.isFinishing }

        assertEquals(SubjectsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertEquals(Point(48.85f.toDouble(), 2.35f.toDouble()), stored())
    }

    @Test
    fun aFreshInstallAsksForLocationWithoutACrashAndGoesOnOnceItIsGranted() {
        val location = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Both location permissions are denied, so the splash has to request them instead of going
        // on.
        shadowOf(app).denyPermissions(*location)
        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = screen.get()
        val request = shadowOf(splash).lastRequestedPermission
        assertEquals(location.toList(), request.requestedPermissions.toList())

        shadowOf(app).grantPermissions(*location)
        // The grant is delivered by calling onRequestPermissionsResult directly with the recorded
        // request code. The pause and resume that follow mirror the activity coming back once a
        // permission dialog closes.
        splash.onRequestPermissionsResult(request.requestCode, location, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        screen.pause().resume()
        fix()
        waitFor { splash.isFinishing }
        assertEquals(SubjectsActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
    }

    @Test
    fun aFixLaterThanTheCheckAfterTwoSecondsOpensTheSubjectsOnce() {
        val clock = TestScheduler()
        // The computation scheduler is replaced with a TestScheduler, so delayed RxJava work runs
        // only when the test advances the clock.
        RxJavaHooks.setOnComputationScheduler { clock }
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        val starts = mutableListOf<Intent>()
        // The check restarts the location flow, which starts the location service again.
        waitFor("the check") {
            // Each poll advances the clock one second and drains newly started services into
            // starts. Two entries mean the launch start and the restart from the check have both
            // happened.
            clock.advanceTimeBy(1, TimeUnit.SECONDS)
            generateSequence { shadowOf(app).nextStartedService }.toCollection(starts)
            starts.size == 2
        }

        fix()
        waitFor { splash.isFinishing }
        // settle lets any remaining work run. Draining every started activity then proves that
        // SubjectsActivity opened exactly once, not once per location flow.
        settle()
        val opened = generateSequence { shadowOf(splash).nextStartedActivity }.map { it.component!!.className }.toList()
        assertEquals(listOf(SubjectsActivity::class.java.name), opened)
    }

    @Test
    fun withLocationOffADialogOffersTheLocationSettingsOrClosesTheApp() {
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        // Both the GPS and network providers are off, so the splash shows the
        // PermissionRequiredDialogFragment dialog instead of waiting for a fix.
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        locations.setProviderEnabled(LocationManager.NETWORK_PROVIDER, false)

        val screen = Robolectric.buildActivity(SplashActivity::class.java).setup()
        val splash = screen.get()
        clickDialog(splash, DialogInterface.BUTTON_POSITIVE)
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(splash).nextStartedActivity.action)

        // Back from the settings with location still off: asked again.
        screen.pause().stop().restart().start().resume()
        clickDialog(splash, DialogInterface.BUTTON_NEGATIVE)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun withoutPlayServicesAnErrorIsShownAndTheFlowStops() {
        // An INTERNAL_ERROR answer from the availability check makes the splash show
        // ErrorDialogFragment; stop() sets the answer back to SUCCESS.
        ShadowGoogleApiAvailability.answer = ConnectionResult.INTERNAL_ERROR
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        waitFor { splash.supportFragmentManager.findFragmentByTag("ErrorDialogFragment") != null }
        // A fix is still simulated and the looper idled after the error. No started activity and
        // no stored location then show that the flow did not go on.
        fix()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(shadowOf(splash).nextStartedActivity)
        assertNull(stored())
    }
}
