/*
 * Checks BasePresenterActivity's handling of the location permission through a minimal Screen
 * subclass. On launch the activity asks for fine and coarse location together. The tests feed back
 * a result in which at least one permission is denied. That result must bring up
 * PermissionRequiredDialogFragment. Its positive button must open the app's details settings, and
 * a back press must not dismiss it. The main looper is idled by hand after each step, so that
 * posted fragment and dialog work runs before the test looks for it.
 */
package com.lordeza.android.ui.common

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BasePresenterActivityTest {

    /**
     * The smallest concrete subclass: it only sets a plain BasePresenter in onCreate, so the base
     * behaviour can be run on its own.
     */
    class Screen : BasePresenterActivity<BasePresenter>() {
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setPresenter(BasePresenter())
        }
    }

    @Test
    fun locationHalfDeniedShowsTheRequiredDialogWhoseButtonOpensTheAppSettings() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        // This is the request the activity made during setup; its request code is reused below so
        // the simulated result matches it.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION),
            request.requestedPermissions.toList())

        // Fine location granted and coarse denied: one denial is enough to bring up the dialog.
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = screen.supportFragmentManager.findFragmentByTag("PermissionRequiredDialogFragment")
            as PermissionRequiredDialogFragment
        // Clears launches made so far, so the activity read after the click is the one that the
        // button started.
        shadowOf(screen).clearNextStartedActivities()
        (dialog.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(screen).nextStartedActivity.action)
    }

    @Test
    fun backLeavesTheRequiredDialogShowing() {
        val screen = Robolectric.buildActivity(Screen::class.java).setup().get()
        val request = shadowOf(screen).lastRequestedPermission
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = screen.supportFragmentManager.findFragmentByTag("PermissionRequiredDialogFragment")
            as PermissionRequiredDialogFragment
        // Back is pressed on the Dialog itself; the dialog still showing afterwards means back
        // does not cancel it.
        dialog.dialog!!.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(dialog.dialog?.isShowing == true)
    }
}
