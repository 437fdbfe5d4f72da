/*
 * Exercises the subject creation form under Robolectric against World's test backend. The create
 * helper fills in the title and description and clicks the groups field. It answers the
 * GroupsSelectionActivity that opens with one group under the result.selected_groups extra, checks
 * that the group's title appears in the field, and presses Save. Each test then checks one
 * outcome: a subject the API lists with the chosen group, a redirect to confirmation for a user
 * with empty names, or a field error that keeps the screen open.
 */
package com.lordeza.android.ui.subject

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import app.model.Group
import app.model.Polygon
import app.model.User
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.group.GroupsSelectionActivity
import app.api.SubjectService
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubjectCreateActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Only the id and title vary between calls; the polygon, the owner and the remaining fields
     * are fixed empty, null or constant values.
     */
    private fun group(id: String, title: String) =
        Group(id, title, null, Polygon(arrayListOf()), User("", null, null, null, null, null), "", true, "public", null)

    /** Fills the form, picks the group through the selection screen's result and saves. */
    private fun create(group: Group, title: String = "Bikes"): SubjectCreateActivity {
        val screen = Robolectric.buildActivity(SubjectCreateActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.subject_create__input__title).setText(title)
        screen.findViewById<EditText>(R.id.subject_create__input__desc).setText("Who rides?")
        screen.findViewById<View>(R.id.subject_create__input__groups).performClick()
        val pick = shadowOf(screen).nextStartedActivity
        assertEquals(GroupsSelectionActivity::class.java.name, pick.component!!.className)
        // The selection is passed back as an ArrayList of Group under result.selected_groups. The
        // field showing the group's title confirms that the form read it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK,
            Intent().putExtra("result.selected_groups", arrayListOf(group)))
        assertEquals(group.title, screen.findViewById<EditText>(R.id.subject_create__input__groups).text.toString())
        shadowOf(screen).clickMenuItem(R.id.action_save)
        return screen
    }

    @Test
    fun aUserCreatesASubjectInAChosenGroup() {
        world.signIn("+15550120")
        // World creates the group with d = 0.002 around the test position, so the subject saved
        // into it can be listed at LAT, LNG.
        val mitte = world.group("Mitte", d = 0.002)

        val screen = create(group(mitte, "Mitte"))

        waitFor { screen.isFinishing }
        // single() requires exactly one listed subject. The Triple then compares its title,
        // description and the pk values of its groups in a single assertion.
        val listed = world.client.createService(SubjectService::class.java).getSubjects(LAT, LNG).toBlocking().first().results.single()
        assertEquals(Triple("Bikes", "Who rides?", listOf(mitte)), Triple(listed.title, listed.description, listed.groups.map { it.pk }))
    }

    @Test
    fun anUnconfirmedUserIsSentToTheConfirmationScreen() {
        // Empty first and last names make the form route Save to ConfirmationNeedsActivity instead
        // of creating the subject.
        world.signIn("+15550121", first = "", last = "")

        // The group g1 is never created in World, which is enough here because the redirect is all
        // that is checked.
        val screen = create(group("g1", "Mitte"))

        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ConfirmationNeedsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aTitleOfSpacesShowsTheTitleErrorAndStays() {
        world.signIn("+15550123")

        // A title of only spaces is rejected with the invalid-title error, so the check does not
        // count whitespace as a title.
        val screen = create(group(world.group("Mitte", d = 0.002), "Mitte"), title = "   ")
        // Idling the main looper lets the save's validation reach the layout before its error text
        // is read.
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.subject_create__error__invalid_title),
            screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.subject_create__input__title_layout).error.toString())
        assertFalse(screen.isFinishing)
    }

    @Test
    fun withoutAGroupSaveShowsTheGroupErrorAndStays() {
        world.signIn("+15550122")
        // No group is picked, so Save runs with only a title and must stop at the groups field's
        // error.
        val screen = Robolectric.buildActivity(SubjectCreateActivity::class.java).setup().get()
        screen.findViewById<EditText>(R.id.subject_create__input__title).setText("Bikes")

        shadowOf(screen).clickMenuItem(R.id.action_save)
        shadowOf(android.os.Looper.getMainLooper()).idle()

        assertEquals(screen.getString(R.string.subject_create__error__groups_not_selected),
            screen.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.subject_create__input__groups_layout).error.toString())
        assertFalse(screen.isFinishing)
    }
}
