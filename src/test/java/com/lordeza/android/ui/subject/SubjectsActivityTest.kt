/*
 * Tests the subjects list screen under Robolectric against World's test server and account store.
 * Helpers open the screen, read subject names from the adapter, take the class of the next started
 * activity, press the new-subject button, and lay the list out at 480x800 so that row views exist.
 * Tests cover the empty state and pull-to-refresh, search, bookmarking, the drawer for visitors
 * and users, push messages, confirmation redirects, and a bookmark that fails once the server is
 * stopped. Results are awaited with waitFor because the screen loads its data asynchronously.
 */
package com.lordeza.android.ui.subject

import android.view.View
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.lordeza.android.app.R
import com.lordeza.android.ui.friend.FriendsActivity
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import com.lordeza.android.ui.group.GroupsActivity
import com.lordeza.android.ui.more.MoreActivity
import com.lordeza.android.ui.profile.ProfileActivity
import com.lordeza.android.ui.settings.SettingsActivity
import com.lordeza.android.ui.signin.SignInActivity
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.texts
import com.lordeza.android.World.Companion.waitFor
import app.api.SubjectService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SubjectsActivityTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    private fun open() = Robolectric.buildActivity(SubjectsActivity::class.java).setup().get()

    /**
     * Returns null unless the adapter is a SubjectsAdapter, for example while FoundSubjectsAdapter
     * shows search results. So emptyList matches only a loaded, empty plain list.
     */
    private fun SubjectsActivity.names() = (mSubjectsList.adapter as? SubjectsAdapter)?.subjects?.map { it.name }

    /**
     * Each call consumes one started activity and gives null when none is left, so successive
     * calls see successive starts.
     */
    private fun SubjectsActivity.started() = shadowOf(this).nextStartedActivity?.component?.className

    /** ButterKnife's debounced click is enabled again by a post to the main looper: run it. */
    private fun SubjectsActivity.newSubject() {
        findViewById<View>(R.id.subjects__button__new_subject).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun SubjectsActivity.row(position: Int): View? {
        // RecyclerView creates view holders only during layout, so the list is measured and laid
        // out at a fixed 480x800 first. A position that is not bound in that area yields null.
        mSubjectsList.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        mSubjectsList.layout(0, 0, 480, 800)
        return mSubjectsList.findViewHolderForAdapterPosition(position)?.itemView
    }

    @Test
    fun anEmptyPlaceShowsTheEmptyLabelAndPullToRefreshShowsANewSubject() {
        val screen = open()
        // An empty list, as opposed to null, means the first load finished with no subjects.
        waitFor { screen.names() == emptyList<String>() }
        assertEquals(View.VISIBLE, screen.mEmptyView.visibility)
        assertEquals(screen.getString(R.string.subjects__label__empty_view), screen.mEmptyView.text.toString())

        world.user("+15550111", "Bob")
        world.subject("Bikes")
        // SwipeRefreshLayout keeps its listener in the private field mListener. Calling it through
        // reflection triggers a refresh the way a pull would, without a touch gesture.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(screen.mSubjectsRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()

        waitFor { screen.names() == listOf("Bikes") }
        assertEquals(View.GONE, screen.mEmptyView.visibility)
    }

    @Test
    fun searchFindsSubjectsByTheirMessagesAndAnEmptyQueryBringsTheListBack() {
        world.user("+15550112", "Bob")
        val bikes = world.subject("Bikes")
        world.subject("Cats")
        world.message(bikes, "Blue tandem for sale")
        val screen = open()
        waitFor { screen.names() == listOf("Cats", "Bikes") }
        val search = shadowOf(screen).optionsMenu.findItem(R.id.main_action__search).actionView as SearchView

        // A two-letter query puts the too-short message into the empty view instead of searching.
        search.setQuery("ta", false)
        waitFor { screen.mEmptyView.text.toString() == screen.getString(R.string.subjects__error__search_phase_too_short) }

        // Surrounding spaces and capitals still match the word tandem in the message, so the query
        // is normalised before searching.
        search.setQuery(" TANDEM ", false)
        // The found subject, its found message, the footer, laid out and drawn with their dividers.
        waitFor { (screen.mSubjectsList.adapter as? FoundSubjectsAdapter)?.itemCount == 3 }
        // Laying out through row 2 and drawing onto a 480x800 bitmap renders the found rows, so
        // their texts can be read from the view tree.
        screen.row(2)
        screen.mSubjectsList.draw(android.graphics.Canvas(android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888)))
        assertTrue(texts(screen.mSubjectsList).containsAll(listOf("Bikes", "Blue tandem for sale")))

        // An empty query returns to the plain SubjectsAdapter in the same order as before.
        search.setQuery("", false)
        waitFor { screen.names() == listOf("Cats", "Bikes") }
    }

    @Test
    fun aSignedInUserBookmarksASubjectFromItsRow() {
        world.user("+15550113", "Bob")
        world.subject("Bikes")
        world.signIn("+15550114")
        val screen = open()
        waitFor { screen.names() == listOf("Bikes") }
        // The bookmark box becomes visible only after the row is bound for a signed-in user, so
        // the test waits for it before clicking.
        waitFor { screen.row(0)?.findViewById<CheckBox>(R.id.subject_item__checkbox__bookmark)?.visibility == View.VISIBLE }

        screen.row(0)!!.findViewById<CheckBox>(R.id.subject_item__checkbox__bookmark).performClick()

        val subjects = world.client.createService(SubjectService::class.java)
        // The bookmark is confirmed on the server side: the subject read back through
        // SubjectService reports isBookmarked.
        waitFor { subjects.getSubjects(LAT, LNG).toBlocking().first().results.single().isBookmarked }
    }

    @Test
    fun theNewSubjectButtonAsksAVisitorToSignInAndOpensTheFormForAUser() {
        val anonymous = open()
        anonymous.newSubject()
        assertEquals(SignInActivity::class.java.name, anonymous.started())

        // Only the screen opened after World signs in sees the user, so the second check uses a
        // fresh screen.
        world.signIn("+15550115")
        val user = open()
        user.newSubject()
        assertEquals(SubjectCreateActivity::class.java.name, user.started())
    }

    @Test
    fun aVisitorWhoSignsInFromTheNewSubjectButtonGoesOnToTheForm() {
        val screen = open()
        screen.newSubject()
        val signInScreen = shadowOf(screen).nextStartedActivity

        world.signIn("+15550119")
        // The sign-in result is delivered only after World has signed in, and the screen goes on
        // to the form without a second click.
        shadowOf(screen).receiveResult(signInScreen, android.app.Activity.RESULT_OK, null)

        assertEquals(SubjectCreateActivity::class.java.name, screen.started())
    }

    @Test
    fun aSignedInUserWithoutANameIsSignedOut() {
        world.signIn("+15550110", first = "", last = "")
        val screen = open()

        // Opening as a user with empty first and last names signs them out. The drawer falls back
        // to the sign-in item, and the stored credentials become anonymous.
        waitFor { screen.mNavigationView.menu.findItem(R.id.action_sign_in).isVisible }
        assertTrue(world.store.credentials.isAnonymous)
    }

    @Test
    fun aUserWhoActivatesFromProfileOrFriendsGoesThereAtOnce() {
        world.signIn("+15550130", first = "")
        val screen = open()
        // With an empty first name the label reads " Lee" with a leading space. The server is then
        // given the full name while the open screen still holds the old one.
        waitFor { screen.userNameLabel.text.toString() == " Lee" }
        world.users.updateUser("me", LAT, LNG, World.text("Ann"), World.text("Lee"), World.text(""), World.text(""), null).toBlocking().first()

        for ((item, code, next) in listOf(Triple(R.id.action_open_profile, 110, ProfileActivity::class),
                Triple(R.id.action_open_friends, 120, FriendsActivity::class))) {
            screen.mNavigationView.menu.performIdentifierAction(item, 0)
            val activation = shadowOf(screen).nextStartedActivityForResult
            // Each item opens ConfirmationNeedsActivity with its own request code, 110 for profile
            // and 120 for friends. RESULT_OK for that code then starts the screen that was asked
            // for.
            assertEquals(ConfirmationNeedsActivity::class.java.name to code, activation.intent.component!!.className to activation.requestCode)
            shadowOf(screen).receiveResult(activation.intent, android.app.Activity.RESULT_OK, null)
            assertEquals(next.java.name, screen.started())
        }
    }

    @Test
    fun withTheListOpenAMessagePushReloadsItAndAFriendRequestPushShowsItsNotificationAndBadge() {
        val ann = world.signIn("+15550141")
        val bikes = world.subject("Bikes")
        val screen = open()
        waitFor { screen.names() == listOf("Bikes") }
        val bob = world.user("+15550142", "Bob")

        world.push("type" to "message_new", "subject" to bikes, "message" to world.message(bikes, "Anyone?").pk)
        // isArchived is the row's unread flag.
        waitFor("the reloaded list") { screen.mSubjectsList.adapter.let { it is SubjectsAdapter && it.subjects.single().isArchived } }

        world.push("type" to "friend_request_new", "request" to world.request(bob, ann))
        val notifications = shadowOf(world.app.getSystemService(android.app.NotificationManager::class.java))
        // The friend_request_new push posts a notification whose text is the sender's full name,
        // Bob Lee, and sets the friends badge to 1.
        waitFor("the notification") { notifications.allNotifications.any { shadowOf(it).contentText == "Bob Lee" } }
        waitFor("the badge") { screen.friendsCountLabel.text.toString() == "1" && screen.friendsCountContainer.visibility == View.VISIBLE }
    }

    @Test
    fun theDrawerOffersSignInToAVisitorAndTheScreensAndSignOutToAUser() {
        val visitor = open()
        // A non-null names() means the first load has finished, so the drawer already reflects the
        // visitor state.
        waitFor { visitor.names() != null }
        val menu = visitor.mNavigationView.menu
        assertTrue(menu.findItem(R.id.action_sign_in).isVisible)
        assertFalse(menu.findItem(R.id.action_sign_out).isVisible || menu.findItem(R.id.action_open_friends).isVisible)
        assertEquals(visitor.getString(R.string.user_name__anonymous), visitor.userNameLabel.text.toString())
        menu.performIdentifierAction(R.id.action_sign_in, 0)
        assertEquals(SignInActivity::class.java.name, visitor.started())

        world.signIn("+15550116")
        val user = open()
        waitFor { user.userNameLabel.text.toString() == "Ann Lee" }
        val items = user.mNavigationView.menu
        assertFalse(items.findItem(R.id.action_sign_in).isVisible)
        for ((id, screen) in listOf(R.id.action_open_groups to GroupsActivity::class, R.id.action_open_friends to FriendsActivity::class,
                R.id.action_open_profile to ProfileActivity::class, R.id.action_settings to SettingsActivity::class,
                R.id.action_open_more to MoreActivity::class)) {
            items.performIdentifierAction(id, 0)
            // started() consumes each start, so every drawer item is checked against its own
            // activity.
            assertEquals(screen.java.name, user.started())
        }

        // Signing out from the drawer brings back the sign-in item and the anonymous name and
        // hides sign-out.
        items.performIdentifierAction(R.id.action_sign_out, 0)
        waitFor { items.findItem(R.id.action_sign_in).isVisible }
        assertEquals(user.getString(R.string.user_name__anonymous), user.userNameLabel.text.toString())
        assertFalse(items.findItem(R.id.action_sign_out).isVisible)
    }

    @Test
    fun withTheServerGoneABookmarkShowsItsFailure() {
        world.user("+15550117", "Bob")
        world.subject("Bikes")
        world.signIn("+15550118")
        val screen = open()
        waitFor { screen.row(0)?.findViewById<CheckBox>(R.id.subject_item__checkbox__bookmark)?.visibility == View.VISIBLE }
        // The server is stopped only after the row is ready, so the bookmark request is what
        // fails. Its message is then looked for among the texts under the coordinator layout.
        world.server.stop()

        screen.row(0)!!.findViewById<CheckBox>(R.id.subject_item__checkbox__bookmark).performClick()

        val failed = screen.getString(R.string.subjects__error__fail_update_bookmark)
        waitFor { texts(screen.mCoordinatorLayout).contains(failed) }
    }
}
