/*
 * Tests the sign-up profile screen under Robolectric against a World test server. Each test signs
 * a number in with no first name, opens the screen with its extras, and may pick an avatar by
 * answering the picker's result with a small JPEG file. It then fills the name fields, presses
 * sign up, and checks for the saved user, the avatar error, or a snackbar for an e-mail that is
 * already taken.
 */
package com.lordeza.android.ui.signup

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.World.Companion.texts
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.lordeza.android.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import okhttp3.MediaType
import okhttp3.RequestBody
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SignUpActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Builds and sets up a new activity on each call.
     */
    private fun screen() = Robolectric.buildActivity(SignUpActivity::class.java, Intent(world.app, SignUpActivity::class.java)
        .putExtra(SignUpActivity.extraPhone, "me").putExtra(SignUpActivity.extraCode, "+12025550147")).setup().get()

    private fun type(screen: Activity, id: Int, text: String) = screen.findViewById<EditText>(id).setText(text)

    private fun pickAvatar(screen: SignUpActivity) {
        screen.findViewById<View>(R.id.sign_up__button__user_avatar).performClick()
        val avatar = File(world.app.cacheDir, "avatar.jpg")
        // An 8 by 8 bitmap written as a JPEG at quality 70, giving the screen an image it can
        // decode.
        avatar.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 70, it) }
        // Answers the picker's started intent with RESULT_OK and the file's Uri.
        shadowOf(screen).receiveResult(shadowOf(screen).nextStartedActivity, Activity.RESULT_OK, Intent().setData(Uri.fromFile(avatar)))
        val shown = screen.findViewById<android.widget.ImageView>(R.id.sign_up__button__user_avatar)
        // The image loads asynchronously; a BitmapDrawable in the view shows it has been decoded
        // and set.
        waitFor("the picked avatar shown") { shown.drawable is android.graphics.drawable.BitmapDrawable }
    }

    @Test
    fun aNameAndAPickedAvatarSaveTheProfileAndCloseTheScreen() {
        world.signIn("+12025550147", first = null)
        val screen = screen()
        pickAvatar(screen)
        // Padded with spaces; the saved first name is expected trimmed to the bare name.
        type(screen, R.id.sign_up__input__first_name, " Ann ")
        type(screen, R.id.sign_up__input__last_name, "Lee")
        screen.findViewById<View>(R.id.sign_up__button__sign_up).performClick()

        waitFor("closed") { screen.isFinishing }
        // Read back as the signed-in user through the "me" path segment.
        val me = world.users.getUser("me", 1.0, 2.0).toBlocking().first()
        assertEquals("Ann", me.firstName)
        // isConfirmed!! throws if the server leaves the flag null.
        assertTrue(me.isConfirmed!!)
        assertTrue(me.picture != null)
    }

    @Test
    fun withoutAnAvatarTheAvatarErrorShowsAndNothingIsSaved() {
        world.signIn("+12025550147", first = null)
        val screen = screen()
        type(screen, R.id.sign_up__input__first_name, "Ann")
        type(screen, R.id.sign_up__input__last_name, "Lee")
        // With no avatar picked, sign up must stop at the avatar check.
        screen.findViewById<View>(R.id.sign_up__button__sign_up).performClick()
        val error = screen.getString(R.string.sign_up__error__avatar_not_selected)
        waitFor("the avatar error") { screen.findViewById<TextView>(R.id.sign_up__label__user_avatar_error).text.toString() == error }
        assertFalse(screen.isFinishing)
        // No PATCH appears anywhere in the log, so nothing was saved.
        assertFalse(world.log.readText().contains("PATCH"))
    }

    @Test
    fun anEmailOfAnotherUserShowsAlreadyRegisteredAndKeepsTheScreen() {
        world.signIn("+12025550149", first = null)
        // Wraps a string as a multipart form-data part for updateUser.
        val text = { v: String -> RequestBody.create(MediaType.parse("multipart/form-data"), v) }
        // The first signed-in user takes the e-mail address before the second number signs in.
        world.users.updateUser("me", 1.0, 2.0, text("Bob"), text("Ray"), text(""), text("bob@example.com"), null).toBlocking().first()
        world.signIn("+12025550147", first = null)
        val screen = screen()
        pickAvatar(screen)
        type(screen, R.id.sign_up__input__first_name, "Ann")
        type(screen, R.id.sign_up__input__last_name, "Lee")
        // Differs from the stored address only in case, so the check for a taken address is
        // expected to ignore case.
        type(screen, R.id.sign_up__input__email, "Bob@example.com")
        screen.findViewById<View>(R.id.sign_up__button__sign_up).performClick()

        val message = screen.getString(R.string.sign_up__error__user_already_registered)
        // The error is shown in a snackbar, so the test searches the screen's texts for the
        // message.
        waitFor("snackbar") { texts(screen).contains(message) }
        assertFalse(screen.isFinishing)
    }
}
