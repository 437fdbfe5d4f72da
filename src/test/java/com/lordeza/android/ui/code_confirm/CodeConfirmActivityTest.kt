package com.lordeza.android.ui.code_confirm

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.lordeza.android.app.R
import com.lordeza.android.service.location.LocationReceiveService
import com.lordeza.android.ui.signin.SignInActivity
import com.lordeza.android.ui.signin.SignInFixture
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

    private val fixture = SignInFixture()

    @After
    fun stop() = fixture.stop()

    private fun screen(phone: String) = Robolectric.buildActivity(CodeConfirmActivity::class.java,
        Intent(fixture.app, CodeConfirmActivity::class.java).putExtra("phone", phone)).setup().get()

    private fun confirm(screen: CodeConfirmActivity, code: String) {
        screen.findViewById<EditText>(R.id.confirm_input).setText(code)
        screen.findViewById<View>(R.id.btnConfirmNext).performClick()
    }

    @Test
    fun theRightCodeSignsANewUserInAndOpensSignUpForTheName() {
        fixture.requestCode("+12025550143")
        val screen = screen("+12025550143")
        confirm(screen, fixture.code("+12025550143"))

        fixture.await("sign-up opened") { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(SignUpActivity::class.java.name, started.component!!.className)
        assertEquals("+12025550143", started.getStringExtra(SignUpActivity.extraCode))
        assertFalse(fixture.store.credentials.isAnonymous)
        assertEquals("+12025550143", fixture.app.getSharedPreferences("mPrefs", Context.MODE_PRIVATE).getString("phone_number", null))
    }

    @Test
    fun aNamedUserIsSignedInTheLocationRestartsAndSignInClosesOk() {
        fixture.signedIn("+12025550144", "Ann")
        fixture.store.clear()
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<EditText>(R.id.phone_number_view__input__phone).setText("2025550144")
        signIn.findViewById<View>(R.id.btnSignInNext).performClick()
        fixture.await("code screen") { shadowOf(signIn).peekNextStartedActivity() != null }
        val codeIntent = shadowOf(signIn).nextStartedActivity
        val screen = Robolectric.buildActivity(CodeConfirmActivity::class.java, codeIntent).setup().get()
        confirm(screen, fixture.code("+12025550144"))

        fixture.await("closed") { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val service = shadowOf(fixture.app).nextStartedService
        assertEquals(LocationReceiveService::class.java.name, service.component!!.className)
        assertEquals(LocationReceiveService.actionRestart, service.action)
        shadowOf(signIn).receiveResult(codeIntent, Activity.RESULT_OK, null)
        assertTrue(signIn.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(signIn).resultCode)
    }

    @Test
    fun aWrongCodeShowsTheSignInErrorAndKeepsTheUserOut() {
        fixture.requestCode("+12025550145")
        val screen = screen("+12025550145")
        confirm(screen, if (fixture.code("+12025550145") == "000000") "111111" else "000000")

        fixture.await("error shown") { fixture.dialogMessage(screen) != null }
        assertEquals(screen.getString(R.string.sign_in__error__check_email_and_password), fixture.dialogMessage(screen))
        assertTrue(fixture.store.credentials.isAnonymous)
        assertFalse(screen.isFinishing)
    }

    @Test
    fun problemWithTheCodeSendsANewCode() {
        fixture.requestCode("+12025550146")
        val screen = screen("+12025550146")
        screen.findViewById<View>(R.id.tvConfirmCodeProblem).performClick()

        fixture.await("new code toast") { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(screen.getString(R.string.confirm_code_label_new_code), ShadowToast.getTextOfLatestToast())
        assertEquals(2, Regex("SMS to \\+12025550146").findAll(fixture.log.readText()).count())
    }
}
