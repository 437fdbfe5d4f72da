package com.lordeza.android.ui.signin

import android.widget.EditText
import com.lordeza.android.app.R
import com.lordeza.android.ui.code_confirm.CodeConfirmActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SignInActivityTest {

    private val fixture = SignInFixture()

    @After
    fun stop() = fixture.stop()

    private val screen = Robolectric.buildActivity(SignInActivity::class.java).setup().get()

    private fun next(number: String) {
        screen.findViewById<EditText>(R.id.phone_number_view__input__phone).setText(number)
        screen.findViewById<android.view.View>(R.id.btnSignInNext).performClick()
    }

    @Test
    fun aValidNumberRequestsACodeAndOpensTheCodeScreenWithTheFullNumber() {
        next("2025550143")

        fixture.await("code screen") { shadowOf(screen).peekNextStartedActivity() != null }
        val started = shadowOf(screen).nextStartedActivity
        assertEquals(CodeConfirmActivity::class.java.name, started.component!!.className)
        assertEquals("+12025550143", started.getStringExtra("phone"))
        fixture.code("+12025550143")
    }
}
