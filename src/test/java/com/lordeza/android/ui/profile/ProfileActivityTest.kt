/*
 * Drives the profile screen under Robolectric against a World test server. Each test signs a user
 * in, waits until the first name has been loaded into the form, edits fields or the avatar, and
 * saves through the menu. A successful save finishes the activity, after which the test makes the
 * World act as that user and reads the user back through UserService. Failed validation is checked
 * through the error texts and through the absence of PATCH lines in the World's request log.
 */
package com.lordeza.android.ui.profile

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertFalse
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import app.api.UserService
import com.lordeza.android.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import com.lordeza.android.ui.signup.avatar.UserAvatarEditActivity
import java.io.File
import com.lordeza.android.ui.code_confirm.CodeConfirmActivity

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    @Test
    fun anAvatarPickedInTheEditorIsUploadedOnSave() {
        val ann = world.user("+15550501", "Ann")
        world.signInApp(ann)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        // A non-empty first name shows that the profile has loaded, and only then does the test
        // act.
        waitFor { screen.findViewById<TextView>(R.id.profile__input__first_name).text.isNotEmpty() }

        screen.findViewById<View>(R.id.profile__button__user_avatar).performClick()
        // The avatar button starts the editor for a result; the test answers that request itself
        // instead of running the editor.
        val editor = shadowOf(screen).nextStartedActivityForResult
        assertEquals(UserAvatarEditActivity::class.java.name, editor.intent.component!!.className)
        val picked = File.createTempFile("avatar", ".jpg").apply { writeBytes(byteArrayOf(-1, -40, -1, -32, 0, 16)) }
        // Returns RESULT_OK with the temp file's Uri as data, as if the avatar had been picked in
        // the editor.
        shadowOf(screen).receiveResult(editor.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        shadowOf(screen).clickMenuItem(R.id.profile__action__save)
        waitFor { screen.isFinishing }
        // Once the screen has closed, World calls run as this user again so its profile can be
        // read.
        world.actAs(ann)
        // Checks only that a picture is now set, not what it contains.
        assertNotNull(world.client.createService(UserService::class.java).getUser(ann, 1.0, 2.0).toBlocking().first().picture)
    }

    @Test
    fun myProfileShowsMyNameAndSavingAnEditedNameUpdatesItAndCloses() {
        val ann = world.user("+15550500", "Ann")
        world.signInApp(ann)
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val firstName = screen.findViewById<TextView>(R.id.profile__input__first_name)
        waitFor { firstName.text.isNotEmpty() }
        assertEquals("Ann", firstName.text.toString())

        // The edit is made after the load, so the loaded value does not replace it.
        firstName.text = "Anna"
        shadowOf(screen).clickMenuItem(R.id.profile__action__save)
        waitFor { screen.isFinishing }
        world.actAs(ann)
        assertEquals("Anna", world.client.createService(UserService::class.java).getUser(ann, 1.0, 2.0).toBlocking().first().firstName)
    }

    @Test
    fun anEmptyFirstNameOrATooLongLastNameShowsItsErrorAndSendsNothing() {
        world.signInApp(world.user("+15550503", "Ann"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        val firstName = screen.findViewById<TextView>(R.id.profile__input__first_name)
        waitFor { firstName.text.isNotEmpty() }
        val error = { id: Int -> screen.findViewById<TextInputLayout>(id).error?.toString() }

        // Baseline of logged requests, so that only requests made by this save are inspected.
        val before = world.requests().size
        firstName.text = ""
        // 31 letters, which the screen must reject as too long.
        screen.findViewById<TextView>(R.id.profile__input__last_name).text = "L".repeat(31)
        shadowOf(screen).clickMenuItem(R.id.profile__action__save)
        // Idles the main looper so the save's field checks run before the assertions.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.common__error__invalid_first_name), error(R.id.profile__input__first_name_layout))
        assertEquals(screen.getString(R.string.common__error__last_name_too_long), error(R.id.profile__input__last_name_layout))
        // The save goes no further than the checks: no progress, so no request comes.
        assertTrue(firstName.isShown)
        // The screen must neither finish nor have sent a PATCH since the baseline.
        assertFalse(screen.isFinishing || world.requests().drop(before).any { it.startsWith("PATCH") })
    }

    @Test
    fun aChangedPhoneIsSavedAndThenConfirmedByCode() {
        world.signInApp(world.user("+15550502", "Ann"))
        val screen = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.profile__input__first_name).text.isNotEmpty() }

        screen.findViewById<TextView>(R.id.profile__input__phone).text = "+12015550123"
        shadowOf(screen).clickMenuItem(R.id.profile__action__save)
        // Saving a changed phone finishes the screen and starts code confirmation for the new
        // number.
        waitFor { screen.isFinishing }
        val confirm = shadowOf(screen).nextStartedActivity
        assertEquals(CodeConfirmActivity::class.java.name, confirm.component!!.className)
        assertEquals("+12015550123", confirm.getStringExtra("phone"))
        // Log lines read method, path and status code, so this matches a phone auth request that
        // returned any 2xx status.
        assertTrue(world.requests().any { it.startsWith("POST /api/v1/auth/phone/ 2") })
    }
}
