/*
 * Exercises the group list, group view and group picker screens under Robolectric, with a World
 * fixture seeding users and groups on a test server. Tests wait on views filled by asynchronous
 * loads, drive searches through the options-menu SearchView, and check effects either on screen or
 * by reading the group back through the group service. The file also defines the World.actInApp
 * extension, used here and by the member tests, which signs the app in and stores a local user
 * record.
 */
package com.lordeza.android.ui.group

import app.di.messaging.SharedPreferencesUserStorage
import app.model.User
import android.content.Intent
import android.os.Looper
import com.lordeza.android.ui.group.user.owner.GroupOwnerActivity
import org.junit.Assert.assertNotNull
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.answerDialog
import com.lordeza.android.World.Companion.settle
import com.lordeza.android.World.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class GroupScreensTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Titles of the attached rows; rows that lack the title view are skipped.
     */
    private fun titles(list: RecyclerView) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.group_item__label__title)?.text?.toString() }

    @Test
    fun theListShowsTheNearbyGroupsAndSearchesThem() {
        world.user("+15550200", "Ann", last = "")
        world.group("Garden")
        world.group("Harbour", "private")
        val screen = Robolectric.buildActivity(GroupsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups__groups_list)
        // Both groups are expected, the private one included.
        waitFor { titles(list).size == 2 }
        assertEquals(setOf("Garden", "Harbour"), titles(list).toSet())

        val search = shadowOf(screen).optionsMenu.findItem(R.id.groups_action__search).actionView as SearchView
        // Two letters is below the search minimum, so the empty view shows an error instead of
        // results.
        search.setQuery("ha", false)
        val empty = screen.findViewById<TextView>(R.id.groups__empty_view)
        waitFor { empty.visibility == View.VISIBLE }
        // The message is formatted with 3, the minimum query length the screen reports.
        assertEquals(screen.getString(R.string.groups_error__message__search_phase_too_short, 3), empty.text.toString())
        // Four letters passes the minimum and narrows the list to the one matching group.
        search.setQuery("harb", false)
        waitFor { titles(list) == listOf("Harbour") }
    }

    @Test
    fun theFollowButtonOfARowFollowsTheGroup() {
        val ann = world.user("+15550201", "Ann", last = "")
        val garden = world.group("Garden")
        world.actInApp(ann)
        val screen = Robolectric.buildActivity(GroupsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups__groups_list)
        // Only one group is seeded, yet the wait requires more than one child before row 0 is read
        // as the group's row.
        waitFor { list.childCount > 1 }
        val follow = list.getChildAt(0).findViewById<Button>(R.id.btnGroupItemFollow)
        assertEquals(screen.getString(R.string.subject_follow), follow.text.toString())

        follow.performClick()
        // The follow is confirmed on the server first, then the button label must switch to the
        // unfollow text.
        waitFor { world.groups.getGroup(garden, LAT, LNG).toBlocking().first().isFollowed }
        waitFor { list.getChildAt(0).findViewById<Button>(R.id.btnGroupItemFollow).text == screen.getString(R.string.subject_unfollow) }
    }

    @Test
    fun aStrangerSeesAPrivateGroupAndAsksToJoinIt() {
        world.user("+15550202", "Ann", last = "")
        val harbour = world.group("Harbour", "private")
        val bob = world.user("+15550203", "Bob", last = "")
        // The viewer is a second user, not the group's creator, so the join button is expected to
        // be visible.
        world.actInApp(bob)
        val intent = Intent(world.app, GroupViewActivity::class.java).putExtra(GroupViewActivity.groupIdArg, harbour)
        val screen = Robolectric.buildActivity(GroupViewActivity::class.java, intent).setup().get()
        val title = screen.findViewById<TextView>(R.id.group_view__input__title)
        waitFor { title.text.toString() == "Harbour" }
        assertEquals(screen.getString(R.string.group_create_label_private),
            screen.findViewById<TextView>(R.id.group_view_input_type).text.toString())
        val join = screen.findViewById<Button>(R.id.btnGroupViewJoin)
        assertEquals(View.VISIBLE, join.visibility)

        join.performClick()
        // Joining asks for confirmation first.
        answerDialog()
        // After the join, the group as seen by the viewer reports requestedStatus sent.
        waitFor { world.groups.getGroup(harbour, LAT, LNG).toBlocking().first().requestedStatus == "sent" }
        waitFor { join.visibility != View.VISIBLE }
    }

    @Test
    fun anOwnerWhoseGroupArrivesBeforeTheMenuGetsItsMembersItem() {
        val ann = world.user("+15550205", "Ann", last = "")
        val garden = world.group("Garden")
        world.actInApp(ann)
        // Not visible yet, so no menu exists when the group's answer comes.
        val opening = Robolectric.buildActivity(GroupViewActivity::class.java,
            Intent(world.app, GroupViewActivity::class.java).putExtra(GroupViewActivity.groupIdArg, garden)).create().start().postCreate(null).resume()
        // The activity has been created, started and resumed but not made visible, so the group's
        // data arrives first.
        val title = opening.get().findViewById<TextView>(R.id.group_view__input__title)
        waitFor { title.text.toString() == "Garden" }

        // visible() attaches the window, so the options menu is built after the group is already
        // known; idling the main looper runs the pending work before the checks.
        val screen = opening.visible().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Content shown and loading view gone, compared as one pair so that a failure reports
        // both.
        assertEquals(View.VISIBLE to View.GONE, screen.contentView.visibility to screen.loadingView.visibility)
        // The members action must be present for the owner even though the menu was built after
        // the group arrived.
        assertNotNull(shadowOf(screen).optionsMenu.findItem(R.id.group_view__action__users))
        shadowOf(screen).clickMenuItem(R.id.group_view__action__users)
        assertEquals(GroupOwnerActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun aQueryChangedWhileItsAnswerIsOnTheWayListsOnlyTheNewAnswer() {
        world.actInApp(world.user("+15550206", "Ann", last = ""))
        world.group("Mitte")
        world.group("Museum Island")
        val screen = Robolectric.buildActivity(GroupsSelectionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups_selection__list)
        val titles = { (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(R.id.group_selection_item__label__title)?.text?.toString() } }
        waitFor { titles().size == 2 }
        // Counts the successful group list loads so far, so the reload caused by clearing the
        // query can be detected.
        val loads = world.requests("GET /api/v1/groups/ 200")

        val search = shadowOf(screen).optionsMenu.findItem(R.id.groups_selection_action__search).actionView as SearchView
        // Setting a query and clearing it straight away means the clear happens while the search
        // for the query may still be pending.
        search.setQuery("Mitt", false)
        search.setQuery("", false)
        // Waits for a new list load; settle then lets any later answer, such as the one for the
        // abandoned query, arrive before the check.
        waitFor { world.requests("GET /api/v1/groups/ 200") > loads }
        settle()
        // Sorted because row order isn't asserted; both groups must be listed, not only the one
        // matching the abandoned query.
        assertEquals(listOf("Mitte", "Museum Island"), titles().sorted())
    }

    @Test
    fun withNoGroupsNearThePickerSaysThereAreNoneRatherThanNothingFound() {
        world.actInApp(world.user("+15550207", "Ann", last = ""))
        val screen = Robolectric.buildActivity(GroupsSelectionActivity::class.java).setup().get()
        val empty = screen.findViewById<TextView>(R.id.groups_selection__empty_view)

        // No groups are seeded, so the empty view must show the no-groups label rather than a
        // search-miss message.
        waitFor { empty.visibility == View.VISIBLE }
        assertEquals(screen.getString(R.string.groups__label__empty_view), empty.text.toString())
    }

    @Test
    fun theGroupsPickedForASubjectGoBackToIt() {
        world.actInApp(world.user("+15550204", "Ann", last = ""))
        world.group("Garden")
        val harbour = world.group("Harbour")
        val screen = Robolectric.buildActivity(GroupsSelectionActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.groups_selection__list)
        // Finds the attached row with exactly this title, or null while it isn't laid out yet.
        val row = { title: String -> (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.group_selection_item__label__title)?.text?.toString() == title } }
        waitFor { row("Harbour") != null }

        // Clicking the row selects it; the save action then sets the result Intent with the
        // selected groups as a serializable list.
        row("Harbour")!!.performClick()
        shadowOf(screen).clickMenuItem(R.id.groups_action__save)
        @Suppress("UNCHECKED_CAST")
        val picked = shadowOf(screen).resultIntent.getSerializableExtra("result.selected_groups") as List<app.model.Group>
        // Only the clicked group comes back, compared by identifier.
        assertEquals(listOf(harbour), picked.map { it.identifier })
    }
}

/** The app signs in as [pk], whom it has loaded before (the group screens tell an owner by the stored user). */
fun World.actInApp(pk: String) {
    // Signs the app session in as pk on the test server.
    signInApp(pk)
    // The stored record carries pk, a fixed name and isConfirmed set to true; context is assigned
    // in apply so it is in place before saveUser runs.
    SharedPreferencesUserStorage().apply { context = app }.saveUser(User(pk, "Me", "", null, null, null, isConfirmed = true))
}
