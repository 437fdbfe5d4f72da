/*
 * Drives the complaint screen end to end under Robolectric. It opens the screen with the target
 * user, subject and message as intent extras. Sending an empty report must show the
 * empty-complaint error and keep the screen open. A written report must then close the screen and
 * leave exactly one complaint entry in the world's log that carries all four values.
 */
package com.lordeza.android.ui.chat.complaint

import app.model.User
import com.lordeza.android.World
import com.lordeza.android.World.Companion.settle
import com.lordeza.android.World.Companion.waitFor
import android.content.Intent
import android.widget.Button
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import com.lordeza.android.app.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ComplaintActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    @Test
    fun anEmptyReportShowsAnErrorAndAWrittenOneIsSentAndClosesTheScreen() {
        // The User's id is whatever world.user returned for Bob, so the logged target_user can be
        // compared with bob.id.
        val bob = User(world.user("+15550301", "Bob"), "Bob", "Lee", null, null, null)
        val subject = world.subject("Bakery")
        val message = world.message(subject, "Rude words")
        world.signIn("+15550302", "Ann")

        val screen = Robolectric.buildActivity(ComplaintActivity::class.java, Intent(world.app, ComplaintActivity::class.java)
            .putExtra("arg.user_to_complaint", bob).putExtra("arg.subject_id", subject).putExtra("arg.message_id", message.pk))
            .setup().get()
        // The name field joins first and last name with a space, giving "Bob Lee".
        assertEquals("Bob Lee", screen.findViewById<EditText>(R.id.complaint__input__user_name).text.toString())

        val send = screen.findViewById<Button>(R.id.complaint__button__make_complaint)
        send.performClick()
        settle()
        assertEquals(screen.getString(R.string.complaint__error__complaint_empty),
            screen.findViewById<TextInputLayout>(R.id.complaint__input__complain_text_layout).error)
        assertFalse(screen.isFinishing)

        screen.findViewById<EditText>(R.id.complaint__input__complain_text).setText("Insults in the bakery chat")
        send.performClick()
        // Sending does not finish at the click, so the test polls for the screen closing rather
        // than asserting at once.
        waitFor("the complaint sent") { screen.isFinishing }
        // single fails on zero or on several matching lines, so this also checks that only one
        // complaint was logged.
        val logged = world.log.readLines().single { it.contains(" complaint {") }
        // Each fragment is its own assertion message, so a failure names the JSON field that is
        // missing from the logged line.
        listOf("\"target_user\":\"${bob.id}\"", "\"subject\":\"$subject\"", "\"message\":\"${message.pk}\"",
            "\"report\":\"Insults in the bakery chat\"").forEach { assertEquals(it, true, logged.contains(it)) }
    }
}
