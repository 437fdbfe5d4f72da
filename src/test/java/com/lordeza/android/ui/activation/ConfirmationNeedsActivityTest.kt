/*
 * Tests the activation confirmation screen against the World test environment and its server.
 * While the signed-in user has no first name, retry must show a not-activated dialog. Once the
 * user's names are updated on the server, retry must close the screen with RESULT_OK. Continue
 * must close it at once with RESULT_CANCELED.
 */
package com.lordeza.android.ui.activation

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.World.Companion.dialogMessage
import android.app.Activity
import android.view.View
import com.lordeza.android.app.R
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConfirmationNeedsActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Lazy, so a test can sign in through the world before the activity is built and set up.
     */
    private val screen by lazy { Robolectric.buildActivity(ConfirmationNeedsActivity::class.java).setup().get() }

    @Test
    fun retryShowsNotActivatedUntilTheUserHasANameThenClosesOk() {
        // Signing in with a null first name leaves the user not activated.
        world.signIn("+12025550148", first = null)
        screen.findViewById<View>(R.id.confirmation__button__retry).performClick()
        waitFor("not activated") { dialogMessage(screen) != null }
        assertEquals(screen.getString(R.string.confirmation__label__not_activated), dialogMessage(screen))

        // Wraps a string as a multipart form-data body, the form updateUser takes for its text
        // fields.
        val text = { v: String -> RequestBody.create(MediaType.parse("multipart/form-data"), v) }
        // Sets the first and last name. toBlocking().first() waits for the server's answer before
        // retry is pressed again.
        world.users.updateUser("me", 1.0, 2.0, text("Ann"), text("Lee"), text(""), text(""), null).toBlocking().first()
        screen.findViewById<View>(R.id.confirmation__button__retry).performClick()
        // Retry checks the server again without being told of the change, so the test polls until
        // the screen finishes.
        waitFor("closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun continueClosesCancelled() {
        screen.findViewById<View>(R.id.confirmation__button__continue).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
