package com.lordeza.android.ui.activation

import android.app.Activity
import android.view.View
import com.lordeza.android.app.R
import com.lordeza.android.ui.signin.SignInFixture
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

    private val fixture = SignInFixture()

    @After
    fun stop() = fixture.stop()

    private val screen by lazy { Robolectric.buildActivity(ConfirmationNeedsActivity::class.java).setup().get() }

    @Test
    fun retryShowsNotActivatedUntilTheUserHasANameThenClosesOk() {
        fixture.signedIn("+12025550148")
        screen.findViewById<View>(R.id.confirmation__button__retry).performClick()
        fixture.await("not activated") { fixture.dialogMessage(screen) != null }
        assertEquals(screen.getString(R.string.confirmation__label__not_activated), fixture.dialogMessage(screen))

        val text = { v: String -> RequestBody.create(MediaType.parse("multipart/form-data"), v) }
        fixture.users.updateUser("me", 1.0, 2.0, text("Ann"), text("Lee"), text(""), text(""), null).toBlocking().first()
        screen.findViewById<View>(R.id.confirmation__button__retry).performClick()
        fixture.await("closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun continueClosesCancelled() {
        screen.findViewById<View>(R.id.confirmation__button__continue).performClick()

        assertTrue(screen.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
    }
}
