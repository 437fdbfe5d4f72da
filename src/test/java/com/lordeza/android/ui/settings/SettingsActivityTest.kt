package com.lordeza.android.ui.settings

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import app.api.UserService
import com.lordeza.android.app.R
import com.lordeza.android.ui.friend.Backend
import com.lordeza.android.ui.friend.waitFor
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

    private val backend = Backend()

    @After
    fun stop() = backend.stop()

    @Test
    fun theSwitchShowsTheServerSettingAndTogglingItSavesTheOpposite() {
        backend.signInApp(backend.user("+15550200", "Ann"))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchCompat>(R.id.swSettingsNotifications)
        waitFor { switch.visibility == View.VISIBLE }
        assertTrue(switch.isChecked)

        switch.performClick()
        waitFor { "PATCH /api/v1/usersettings/ 200" in backend.requests() }
        val settings = backend.client.createService(UserService::class.java).getSettings(1.0, 2.0)
        assertEquals(false, settings.toBlocking().first().notifications)
    }

    @Test
    fun aFailedToggleShowsAToast() {
        backend.signInApp(backend.user("+15550201", "Ann"))
        val screen = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val switch = screen.findViewById<SwitchCompat>(R.id.swSettingsNotifications)
        waitFor { switch.visibility == View.VISIBLE }

        backend.stop()
        switch.performClick()
        waitFor { ShadowToast.getTextOfLatestToast() == "Fail to update notification state" }
    }
}
