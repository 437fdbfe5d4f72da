/*
 * Tests the code-confirmation screen against World's phone-code backend. A right code for a new
 * number signs in and opens sign-up. A right code for an existing user, reached through the
 * sign-in screen, closes both screens with RESULT_OK and restarts the location service. A wrong
 * code shows the sign-in error and leaves the user anonymous, and the code-problem link sends a
 * second SMS. Each test opens the screen through screen() and types and taps through confirm(),
 * then waits, because the outcomes arrive later.
 */
package com.lordeza.android.ui.code_confirm

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.World.Companion.dialogMessage
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lordeza.android.app.R
import com.lordeza.android.service.location.LocationReceiveService
import com.lordeza.android.ui.signin.SignInActivity
import com.lordeza.android.ui.signup.SignUpActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CodeConfirmActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * setup() takes the activity through create, start and resume, so its views exist before the
     * test uses them.
     */
    private fun screen(phone: String) = Robolectric.buildActivity(CodeConfirmActivity::class.java,
        Intent(world.app, CodeConfirmActivity::class.java).putExtra("phone", phone)).setup().get()

    /**
     * Only types and taps; callers must wait for the result themselves.
     */
    private fun confirm(screen: CodeConfirmActivity, code: String) {
        screen.findViewById<EditText>(R.id.confirm_input).setText(code)
        screen.findViewById<View>(R.id.btnConfirmNext).performClick()
    }

    @Test
    fun theRightCodeSignsANewUserInAndOpensSignUpForTheName() {
        // The code is requested first, as the sign-in screen would do, so that world.code has a
        // code for this number.
        world.requestCode("+12025550143")
        val screen = screen("+12025550143")
        confirm(screen, world.code("+12025550143"))

        // Peeking leaves the intent queued, so nextStartedActivity on the next line can still
        // remove and return it.
        waitFor("sign-up opened") { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, started.component!!.className)
        assertEquals("+12025550143", started.getStringExtra(SignUpActivity.extraCode))
        // After confirming, the credentials are no longer anonymous, and the phone is stored in
        // the "mPrefs" preferences under "phone_number".
        assertFalse(world.store.credentials.isAnonymous)
        assertEquals("+12025550143", world.app.getSharedPreferences("mPrefs", Context.MODE_PRIVATE).getString("phone_number", null))
    }

    @Test
    fun aNamedUserIsSignedInTheLocationRestartsAndSignInClosesOk() {
        // Here the number already belongs to a user, so confirming signs in instead of opening
        // sign-up.
        world.user("+12025550144")
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        // The number is typed without +1, while world.code is asked for +12025550144, so the test
        // relies on sign-in adding the country prefix.
        signIn.findViewById<EditText>(R.id.phone_number_view__input__phone).setText("2025550144")
        signIn.findViewById<View>(R.id.btnSignInNext).performClick()
        waitFor("code screen") { shadowOf(signIn).peekNextStartedActivity() != null }
        val codeIntent = shadowOf(signIn).nextStartedActivity
        // The code screen is built from the intent that sign-in started, so it gets exactly the
        // extras sign-in set.
        val screen = Robolectric.buildActivity(CodeConfirmActivity::class.java, codeIntent).setup().get()
        confirm(screen, world.code("+12025550144"))

        waitFor("closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val service = shadowOf(world.app).nextStartedService
        assertEquals(LocationReceiveService::class.java.name, service.component!!.className)
        assertEquals(LocationReceiveService.actionRestart, service.action)
        // Activities built separately are not linked, so the code screen's OK result is handed
        // back to sign-in by hand.
        shadowOf(signIn).receiveResult(codeIntent, Activity.RESULT_OK, null)
        assertTrue(signIn.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
    }

    @Test
    fun aWrongCodeShowsTheSignInErrorAndKeepsTheUserOut() {
        world.requestCode("+12025550145")
        val screen = screen("+12025550145")
        // The guessed code always differs from the real one. If the real code is "000000" the test
        // sends "111111", otherwise it sends "000000".
        confirm(screen, if (world.code("+12025550145") == "000000") "111111" else "000000")

        waitFor("error shown") { dialogMessage(screen) != null }
        assertEquals(screen.getString(R.string.sign_in__error__check_email_and_password), dialogMessage(screen))
        assertTrue(world.store.credentials.isAnonymous)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun problemWithTheCodeSendsANewCode() {
        world.requestCode("+12025550146")
        val screen = screen("+12025550146")
        screen.findViewById<View>(R.id.tvConfirmCodeProblem).performClick()

        waitFor("new code toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.confirm_code_label_new_code), ShadowToast.getTextOfLatestToast())
        // Two SMS lines are expected: one from requestCode above and one from the problem link.
        // The + is escaped because it is a regex quantifier.
        assertEquals(2, Regex("SMS to \\+12025550146").findAll(world.log.readText()).count())
    }
}
