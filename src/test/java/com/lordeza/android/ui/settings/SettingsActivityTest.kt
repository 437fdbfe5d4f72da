/*
 * Tests the notification switch of the settings screen under Robolectric against a World test
 * server. The switch becomes visible once the setting has been read, and toggling it sends a PATCH
 * to the user settings. Stopping the World before a read or a write makes that call fail, so the
 * screen's toast and its fallback switch state can be checked.
 */
package com.lordeza.android.ui.settings

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.api.UserService
import com.lordeza.android.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    @Test
    fun theSwitchShowsTheServerSettingAndTogglingItSavesTheOpposite() {
        world.signInApp(world.user("+15550200", "Ann"))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchCompat>(R.id.swSettingsNotifications)
        waitFor { switch.visibility == View.VISIBLE }
        // A new user's notification setting is on, so the switch starts checked.
        assertTrue(switch.isChecked)

        switch.performClick()
        // Waits for the logged PATCH with status 200 before reading the setting back from the
        // server.
        waitFor { "PATCH /api/v1/usersettings/ 200" in world.requests() }
        val settings = world.client.createService(UserService::class.java).getSettings(1.0, 2.0)
        assertEquals(false, settings.toBlocking().first().notifications)
    }

    @Test
    fun aFailedToggleShowsAToastAndTurnsTheSwitchBack() {
        world.signInApp(world.user("+15550201", "Ann"))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchCompat>(R.id.swSettingsNotifications)
        waitFor { switch.visibility == View.VISIBLE }

        // Stopped after the load has succeeded, so only the toggle request fails.
        world.stop()
        switch.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Fail to update notification state" }
        // The failed toggle must leave the switch checked, as it was before the click.
        assertTrue(switch.isChecked)
    }

    @Test
    fun aFailedReadShowsAToastAndTheSwitch() {
        world.signInApp(world.user("+15550202", "Ann"))
        // Stopped before the screen opens, so the first read fails; the switch must still be shown
        // afterwards.
        world.stop()
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        waitFor { ShadowToast.getTextOfLatestToast() == "Fail to load notification state" }
        assertEquals(View.VISIBLE, screen.findViewById<SwitchCompat>(R.id.swSettingsNotifications).visibility)
    }

    @Test
    fun leavingWhileTheSettingLoadsAndComingBackShowsTheSwitch() {
        world.signInApp(world.user("+15550203", "Ann"))
        // Stopped right after start, while the read may still be pending, then restarted and
        // resumed; the switch must still become visible.
        val opened = Robolectric.buildActivity(SettingsActivity::class.java).create().start().stop()
        opened.restart().start().resume()
        waitFor { opened.get().findViewById<SwitchCompat>(R.id.swSettingsNotifications).visibility == View.VISIBLE }
    }
}
