/*
 * Runs the app's Retrofit services against the ApiServer that World starts, with a fresh World per
 * test that is stopped afterwards. World.user signs a phone up and makes the client act as that
 * person, and actAs switches who later calls come from.
 */
package app.api

import com.lordeza.android.World
import com.lordeza.android.World.Companion.text
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The app's own services against the backend stand-in (stubs/server). */
@RunWith(RobolectricTestRunner::class)
class ApiServerTest {

    private val world = World()

    @After
    fun stop() = world.stop()

    @Test
    fun phoneSignInCreatesAUserWithoutANameWhoCompletesTheProfile() {
        // first = null skips the profile update, so the user exists with an empty first name.
        val pk = world.user("+15550100", first = null)
        assertEquals("", world.users.getUser("me", 1.0, 2.0).toBlocking().first().firstName)

        // "me" addresses the acting user; the returned pk must match the one sign-up gave.
        val named = world.users.updateUser("me", 1.0, 2.0, text("Ann"), text("Lee"), text("+15550100"), text(""), null)
            .toBlocking().first()
        assertEquals(pk, named.pk)
        // Naming the user makes them read back as confirmed.
        assertEquals(true, world.users.getUser(pk, 1.0, 2.0).toBlocking().first().isConfirmed)
    }

    @Test
    fun anAcceptedFriendRequestMakesFriendsOnBothSides() {
        val friends = world.client.createService(FriendService::class.java)
        val ann = world.user("+15550101", "Ann", last = "")
        val bob = world.user("+15550102", first = null)

        world.actAs(ann)
        world.client.createService(FriendRequestService::class.java).sendFriendRequest(1.0, 2.0, bob).toBlocking().first()
        world.actAs(bob)
        val requests = world.client.createService(FriendRequestService::class.java)
        val pending = requests.getFriendRequests(1.0, 2.0, "pending").toBlocking().first().results.single()
        assertEquals(ann, pending.user.pk)
        // Status 2 answers the pending request, where 1 would leave it pending.
        requests.updateFriendRequest(pending.pk, 1.0, 2.0, 2).toBlocking().first()

        assertEquals(listOf(ann), friends.getFriends(1.0, 2.0).toBlocking().first().results.map { it.pk })
        assertEquals(0, requests.getFriendRequestsCount(1.0, 2.0, "pending").toBlocking().first().count)
        world.actAs(ann)
        assertEquals(listOf(bob), friends.getFriends(1.0, 2.0).toBlocking().first().results.map { it.pk })
        // Seen from the sender, the other user carries request status 2 and stays unconfirmed,
        // never having given a first name.
        assertEquals(2, world.users.getUser(bob, 1.0, 2.0).toBlocking().first().friendshipRequest!!.status)
        assertFalse(world.users.getUser(bob, 1.0, 2.0).toBlocking().first().isConfirmed!!)
    }
}
