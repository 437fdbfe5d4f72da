/*
 * Tests the friendship actions on another user's profile under Robolectric against World's test
 * server. Ann and Bob are created as fields, so each test starts with both. openBob signs the app
 * in as the viewer, Ann unless another is given, opens Bob's profile by id, and waits until the
 * actions container shows the expected button, which means the relationship has loaded. After each
 * click the tests wait on the container's text or buttons and then check the server through the
 * friend APIs, acting as Ann or Bob via world.actAs.
 */
package com.lordeza.android.ui.user

import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import app.api.FriendRequestService
import app.api.FriendService
import com.lordeza.android.app.R
import com.lordeza.android.ui.activation.ConfirmationNeedsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UserProfileViewActivityTest {

    private val world = World()

    /**
     * These are the ids returned by world.user. They go into the intent extra and are compared
     * with pk values from the API.
     */
    private val ann = world.user("+15550400", "Ann")

    private val bob = world.user("+15550401", "Bob")

    @After
    fun stop() = world.stop()

    /** [viewer] opens Bob's profile and waits until it shows the action [button]. */
    private fun openBob(button: Int, viewer: String = ann): UserProfileViewActivity {
        world.signInApp(viewer)
        val intent = Intent(world.app, UserProfileViewActivity::class.java).putExtra(UserProfileViewActivity.userIdKey, bob)
        val screen = Robolectric.buildActivity(UserProfileViewActivity::class.java, intent).setup().get()
        // Waiting for the button inside the actions container, not just for the screen, ensures
        // the friendship state has been loaded and drawn.
        waitFor { actions(screen).findViewById<TextView>(button) != null }
        return screen
    }

    private fun actions(screen: UserProfileViewActivity) =
        screen.findViewById<FrameLayout>(R.id.user_profile_view__container__friendship_actions)

    private fun annFriends(): List<String> {
        // actAs switches the client to Ann first, so this reads her friends whichever user the
        // test acted as before.
        world.actAs(ann)
        return world.client.createService(FriendService::class.java).getFriends(1.0, 2.0).toBlocking().first().results.map { it.pk }
    }

    @Test
    fun aStrangersProfileShowsTheNameAndStartFriendshipSendsARequest() {
        val screen = openBob(R.id.user_profile_view__button__start_friendship)
        assertEquals("Bob", screen.findViewById<TextView>(R.id.user_profile_view__input__first_name).text.toString())

        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__start_friendship).performClick()
        val sent = screen.getString(R.string.user_profile_view__label__request_sent)
        waitFor { shadowOf(actions(screen)).innerText().contains(sent) }
        world.actAs(bob)
        val pending = world.client.createService(FriendRequestService::class.java).getFriendRequests(1.0, 2.0, "pending")
        // Acting as Bob, his pending requests list exactly one sender, Ann.
        assertEquals(listOf(ann), pending.toBlocking().first().results.map { it.user.pk })
    }

    @Test
    fun acceptingBobsRequestFromHisProfileMakesFriendsAndShowsStopFriendship() {
        // Bob has sent Ann a request, so her view of his profile offers the accept and block
        // buttons.
        world.request(bob, ann)
        val screen = openBob(R.id.user_profile_view__button__accept_friendship)

        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__accept_friendship).performClick()
        waitFor { actions(screen).findViewById<TextView>(R.id.user_profile_view__button__stop_friendship) != null }
        assertEquals(listOf(bob), annFriends())
    }

    @Test
    fun blockingBobFromHisProfileShowsHimBlockedAndAddFriendAsksAgain() {
        world.request(bob, ann)
        val screen = openBob(R.id.user_profile_view__button__block_friendship)

        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__block_friendship).performClick()
        val blocked = screen.getString(R.string.user_profile_view__label__blocked_by_you)
        waitFor { shadowOf(actions(screen)).innerText().contains(blocked) }
        // After blocking, Ann has no friends on the server.
        assertEquals(emptyList<String>(), annFriends())

        // Add friend on the blocked profile undoes the block with a new request.
        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__start_friendship).performClick()
        val sent = screen.getString(R.string.user_profile_view__label__request_sent)
        waitFor { shadowOf(actions(screen)).innerText().contains(sent) }
    }

    @Test
    fun stopFriendshipFromAProfileEndsItAndOffersStartFriendship() {
        // With status = 2 on the request, the profile opens with the stop button, as the helper's
        // wait shows.
        world.request(bob, ann, status = 2)
        val screen = openBob(R.id.user_profile_view__button__stop_friendship)

        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__stop_friendship).performClick()
        waitFor { actions(screen).findViewById<TextView>(R.id.user_profile_view__button__start_friendship) != null }
        assertEquals(emptyList<String>(), annFriends())
    }

    @Test
    fun tappingTheAvatarOpensTheFullScreenAvatar() {
        val screen = openBob(R.id.user_profile_view__button__start_friendship)

        screen.findViewById<View>(R.id.user_profile_view__button__user_avatar).performClick()
        assertEquals(UserAvatarViewActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test
    fun anUnconfirmedUsersFriendRequestLeadsToTheConfirmationScreen() {
        // The viewer has an empty first name, so the friend request click leads to
        // ConfirmationNeedsActivity instead of sending a request.
        val screen = openBob(R.id.user_profile_view__button__start_friendship, viewer = world.user("+15550402", ""))

        actions(screen).findViewById<TextView>(R.id.user_profile_view__button__start_friendship).performClick()
        waitFor { shadowOf(screen).peekNextStartedActivity() != null }
        assertEquals(ConfirmationNeedsActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
