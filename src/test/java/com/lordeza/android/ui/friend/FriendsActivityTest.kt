/*
 * Exercises the friends screens against the World backend, with Ann as the signed-in user. The
 * tests seed friendship requests to her with world.request. Requests given status = 2 show up as
 * friends, and those without it stay pending. The friends tab must sort by name and narrow to
 * highlighted matches when searching. The requests tab must open a tapped request. The friend view
 * must show details and end the friendship, and the request view must accept or reject. A screen
 * stopped while loading must still show its data after coming back. Outcomes are checked on
 * screen, in world.requests(), and by calling the API through world.client after world.actAs(ann).
 */
package com.lordeza.android.ui.friend

import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.appcompat.widget.SearchView
import com.lordeza.android.World
import com.lordeza.android.World.Companion.waitFor
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.api.FriendRequestService
import app.api.FriendService
import com.lordeza.android.app.R
import com.lordeza.android.ui.friend.list.view.FriendViewActivity
import com.lordeza.android.ui.friend.request.view.FriendRequestViewActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FriendsActivityTest {

    private val world = World()

    /**
     * Declared after world, so world already exists when Ann is created; each test's World
     * therefore already holds her before the test body runs.
     */
    private val ann = world.user("+15550300", "Ann")

    @After
    fun stop() = world.stop()

    /**
     * Reads only the rows laid out as children, so it reflects what is on screen rather than the
     * adapter's size.
     */
    private fun names(list: RecyclerView, label: Int) = (0 until list.childCount)
        .map { list.getChildAt(it).findViewById<TextView>(label).text.toString() }

    @Test
    fun theFriendsTabListsMyFriendsByNameAndTheSearchNarrowsItToTheMatchesHighlighted() {
        world.request(world.user("+15550301", "Zoe"), ann, status = 2)
        world.request(world.user("+15550302", "Bob"), ann, status = 2)
        world.request(world.user("+15550303", "Cid"), ann)
        world.signInApp(ann)

        val screen = Robolectric.buildActivity(FriendsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.friends__friends_list)
        // Two rows, Zoe and Bob; Cid's request has no status 2 and stays out of the friends tab.
        waitFor { list.childCount == 2 }
        // Zoe was seeded first but comes second, so the list is sorted by name; the seeded users
        // show "Lee" as their last name.
        assertEquals(listOf("Bob Lee", "Zoe Lee"), names(list, R.id.friend_item__label__name))

        val search = shadowOf(screen).optionsMenu.findItem(R.id.groups_action__search).actionView as SearchView
        search.setQuery("zo", false)
        waitFor { names(list, R.id.friend_item__label__name) == listOf("Zoe Lee") }
        val name = list.getChildAt(0).findViewById<TextView>(R.id.friend_item__label__name).text as Spanned
        val span = name.getSpans(0, name.length, ForegroundColorSpan::class.java).single()
        // "zo" matches the first two characters of "Zoe Lee" regardless of case, so the single
        // colour span covers 0 to 2.
        assertEquals(0 to 2, name.getSpanStart(span) to name.getSpanEnd(span))

        // An empty query must bring back the full list in the same order.
        search.setQuery("", false)
        waitFor { names(list, R.id.friend_item__label__name) == listOf("Bob Lee", "Zoe Lee") }
    }

    @Test
    fun theRequestsTabListsPendingRequestsAndATapOpensTheRequest() {
        val cid = world.request(world.user("+15550303", "Cid"), ann)
        world.request(world.user("+15550302", "Bob"), ann, status = 2)
        world.signInApp(ann)

        val screen = Robolectric.buildActivity(FriendsActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.friend_requests__requests_list)
        waitFor { list.childCount > 0 }
        assertEquals(listOf("Cid Lee"), names(list, R.id.friend_request_item__label__name))
        // world.requests() records calls as "METHOD path status"; this shows the tab loaded the
        // requests from the API.
        assertTrue("GET /api/v1/friendship_requests/ 200" in world.requests())

        list.getChildAt(0).performClick()
        // Read without waiting, so the test expects the tap to start the request view at once.
        val opened = shadowOf(screen).nextStartedActivity
        assertEquals(FriendRequestViewActivity::class.java.name, opened.component!!.className)
        // The extra carries the id that world.request returned for Cid's request.
        assertEquals(cid, opened.getStringExtra(FriendRequestViewActivity.requestIdArgKey))
    }

    @Test
    fun aFriendShowsNameEmailAndPhoneAndStopFriendshipEndsItAndCloses() {
        val bob = world.user("+15550302", "Bob")
        world.request(bob, ann, status = 2)
        world.signInApp(ann)

        val intent = Intent(world.app, FriendViewActivity::class.java).putExtra(FriendViewActivity.friendIdExtraKey, bob)
        val screen = Robolectric.buildActivity(FriendViewActivity::class.java, intent).setup().get()
        val firstName = screen.findViewById<TextView>(R.id.friend_view__input__first_name)
        // The friend loads after the screen opens, so the test waits for the first name to appear
        // before checking any field.
        waitFor { firstName.text.isNotEmpty() }
        assertEquals("Bob", firstName.text.toString())
        assertEquals("Lee", screen.findViewById<TextView>(R.id.friend_view__input__last_name).text.toString())
        assertEquals("+15550302", screen.findViewById<TextView>(R.id.user_profile_view___input__phone).text.toString())

        screen.findViewById<TextView>(R.id.friend_view__button__stop_friendship).performClick()
        waitFor { screen.isFinishing }
        // The check goes straight to the API as Ann; no friends left means the friendship ended on
        // the server, not only on screen.
        world.actAs(ann)
        assertEquals(0, world.client.createService(FriendService::class.java).getFriends(1.0, 2.0).toBlocking().first().results.size)
    }

    @Test
    fun acceptingARequestMakesAFriendAndCloses() {
        val bob = world.user("+15550302", "Bob")
        val request = world.request(bob, ann)
        world.signInApp(ann)

        val intent = Intent(world.app, FriendRequestViewActivity::class.java)
            .putExtra(FriendRequestViewActivity.requestIdArgKey, request)
        val screen = Robolectric.buildActivity(FriendRequestViewActivity::class.java, intent).setup().get()
        val firstName = screen.findViewById<TextView>(R.id.friend_request_view__input__first_name)
        waitFor { firstName.text.isNotEmpty() }
        assertEquals("Bob", firstName.text.toString())

        screen.findViewById<TextView>(R.id.friend_request_view__button__accept).performClick()
        waitFor { screen.isFinishing }
        world.actAs(ann)
        val friends = world.client.createService(FriendService::class.java).getFriends(1.0, 2.0).toBlocking().first()
        // Bob's id is the only pk in Ann's friends after accepting.
        assertEquals(listOf(bob), friends.results.map { it.pk })
    }

    @Test
    fun rejectingARequestDeletesItAndCloses() {
        val request = world.request(world.user("+15550302", "Bob"), ann)
        world.signInApp(ann)

        val intent = Intent(world.app, FriendRequestViewActivity::class.java)
            .putExtra(FriendRequestViewActivity.requestIdArgKey, request)
        val screen = Robolectric.buildActivity(FriendRequestViewActivity::class.java, intent).setup().get()
        waitFor { screen.findViewById<TextView>(R.id.friend_request_view__input__first_name).text.isNotEmpty() }

        screen.findViewById<TextView>(R.id.friend_request_view__button__reject).performClick()
        waitFor { screen.isFinishing }
        // Rejecting is expected to send a DELETE for this request, answered with 200.
        assertTrue("DELETE /api/v1/friendship_requests/$request/ 200" in world.requests())
        world.actAs(ann)
        val pending = world.client.createService(FriendRequestService::class.java).getFriendRequests(1.0, 2.0, "pending")
        assertEquals(0, pending.toBlocking().first().results.size)
    }

    @Test
    fun leavingAFriendOrARequestWhileItLoadsAndComingBackShowsIt() {
        val bob = world.user("+15550302", "Bob")
        world.request(bob, ann, status = 2)
        val request = world.request(world.user("+15550303", "Cid"), ann)
        world.signInApp(ann)

        val friend = Intent(world.app, FriendViewActivity::class.java).putExtra(FriendViewActivity.friendIdExtraKey, bob)
        // The screen is stopped right after start, before it resumes, while its load may still be
        // running.
        val friendScreen = Robolectric.buildActivity(FriendViewActivity::class.java, friend).create().start().stop()
        // Restarting and resuming must load the data again or keep the earlier result; the wait
        // only passes if Bob's name ends up shown.
        friendScreen.restart().start().resume()
        waitFor { friendScreen.get().findViewById<TextView>(R.id.friend_view__input__first_name).text.toString() == "Bob" }

        val pending = Intent(world.app, FriendRequestViewActivity::class.java).putExtra(FriendRequestViewActivity.requestIdArgKey, request)
        val requestScreen = Robolectric.buildActivity(FriendRequestViewActivity::class.java, pending).create().start().stop()
        requestScreen.restart().start().resume()
        waitFor { requestScreen.get().findViewById<TextView>(R.id.friend_request_view__input__first_name).text.toString() == "Cid" }
    }
}
