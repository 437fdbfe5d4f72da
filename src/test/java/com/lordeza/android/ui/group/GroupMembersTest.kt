/*
 * Drives the group member screens under Robolectric against a World fixture that seeds users, a
 * private group and join requests through the group service, then signs the owner into the app.
 * Each test builds its data with harbour, opens a screen with an Intent carrying the group id
 * (and, for the owner screen, a tab), waits for the RecyclerView rows to render and reads their
 * names. Where a test acts on a row, it checks the result on the server by polling status.
 */
package com.lordeza.android.ui.group

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager
import org.robolectric.Shadows.shadowOf
import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lordeza.android.app.R
import com.lordeza.android.World
import com.lordeza.android.World.Companion.LAT
import com.lordeza.android.World.Companion.LNG
import com.lordeza.android.World.Companion.answerDialog
import com.lordeza.android.World.Companion.waitFor
import com.lordeza.android.ui.group.user.GroupUsersViewActivity
import com.lordeza.android.ui.group.user.owner.GroupOwnerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GroupMembersTest {

    /**
     * A new World per test: JUnit 4 creates one test instance per test method, so no server state
     * carries over between tests.
     */
    private val world = World()

    @After
    fun stop() = world.stop()

    /**
     * Reads the text of each currently attached row, skipping rows that lack the view id, and
     * trims it before comparison; only laid-out children are counted.
     */
    private fun names(list: RecyclerView, id: Int) = (0 until list.childCount)
        .mapNotNull { list.getChildAt(it).findViewById<TextView>(id)?.text?.toString()?.trim() }

    /**
     * Lists the group's requests through the service and picks the one with requestId; single
     * throws if it is missing or appears twice.
     */
    private fun status(group: String, requestId: String) =
        world.groups.getGroupRequests(group, null, null, lat = LAT, lon = LNG).toBlocking().first()
            .results.single { it.pk == requestId }.status

    /** Ann's private group, where Bob is a member and Carl asks to join; Ann acts in the app. */
    private fun harbour(): Triple<String, String, String> {
        // The users are created in order, and each following service call runs as the user created
        // just before it: the group is made while the owner is current, and each join request
        // while its requester is current.
        val ann = world.user("+15550300", "Ann", last = "")
        val group = world.group("Harbour", "private")
        world.user("+15550301", "Bob", last = "")
        // pk!! requires an id in the server's answer; this request id is what status and
        // updateGroupRequest take later.
        val bob = world.groups.createGroupRequest(LAT, LNG, World.text(group)).toBlocking().first().pk!!
        world.user("+15550302", "Carl", last = "")
        val carl = world.groups.createGroupRequest(LAT, LNG, World.text(group)).toBlocking().first().pk!!
        // The last user created is the second requester, so the actor is switched back to the
        // owner before accepting.
        world.actAs(ann)
        // Only the member's request is accepted; the other request is left as created, so it
        // appears on the requests tab rather than in the members list.
        world.groups.updateGroupRequest(bob, LAT, LNG, okhttp3.RequestBody.create(null, "accepted")).toBlocking().first()
        // Comes after all server setup; actInApp also stores the user locally, which the group
        // screens use to recognise the owner.
        world.actInApp(ann)
        return Triple(group, bob, carl)
    }

    /**
     * The tab extra is put even when it is null.
     */
    private fun owner(group: String, tab: String?) = Robolectric.buildActivity(GroupOwnerActivity::class.java,
        Intent(world.app, GroupOwnerActivity::class.java).putExtra(GroupViewActivity.groupIdArg, group)
            .putExtra(GroupViewActivity.groupTabArg, tab)).setup().get()

    @Test
    fun theMembersScreenListsTheAcceptedMembers() {
        // Only the accepted member is expected; the requester whose request was not accepted must
        // not appear.
        val (group) = harbour()
        val intent = Intent(world.app, GroupUsersViewActivity::class.java).putExtra(GroupUsersViewActivity.groupIdArg, group)
        val screen = Robolectric.buildActivity(GroupUsersViewActivity::class.java, intent).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.group_users_view__users_list)
        // The list loads asynchronously, so the test waits for at least one row before asserting
        // on it.
        waitFor { names(list, R.id.group_user_item__label__name).isNotEmpty() }
        assertEquals(listOf("Bob"), names(list, R.id.group_user_item__label__name))
    }

    @Test
    fun theOwnerRemovesAnAddedMember() {
        val (group, bob) = harbour()
        val screen = owner(group, null)
        val list = screen.findViewById<RecyclerView>(R.id.group_owner_added_friends_list)
        waitFor { names(list, R.id.tvAddedUserItemName).isNotEmpty() }
        assertEquals(listOf("Bob"), names(list, R.id.tvAddedUserItemName))

        // Deleting the first row's member asks for confirmation, which answerDialog gives.
        list.getChildAt(0).findViewById<android.view.View>(R.id.ibAddedUserItemDelete).performClick()
        answerDialog()
        // Removal is checked on the server: the member's request ends up with status rejected.
        waitFor { status(group, bob) == "rejected" }
    }

    @Test
    fun aJoinRequestsNotificationOpensTheRequestsTabWhereTheOwnerAcceptsOne() {
        val (group, _, carl) = harbour()
        // Simulates an incoming push about a new join request; the app is expected to post a
        // system notification for it.
        world.push("type" to "group_request_new", "requested_group" to group, "requested_group_name" to "Harbour",
            "requested_user_name" to "Carl")
        val notifications = shadowOf(world.app.getSystemService(android.app.NotificationManager::class.java))
        waitFor { notifications.allNotifications.isNotEmpty() }
        // The notification's content PendingIntent is unwrapped to its saved Intent, which then
        // starts the owner screen the way a tap would.
        val tapped = shadowOf(notifications.allNotifications.single().contentIntent).savedIntent
        val screen = Robolectric.buildActivity(GroupOwnerActivity::class.java, tapped).setup().get()
        assertEquals(screen.getString(R.string.group_owner_label_users), screen.findViewById<Toolbar>(R.id.tbGroupOwner).title)
        // Page index 1 of the pager is the tab the notification opens.
        assertEquals(1, screen.findViewById<ViewPager>(R.id.group_owner_view_pager).currentItem)
        val list = screen.findViewById<RecyclerView>(R.id.group_owner_requests_list)
        waitFor { names(list, R.id.tvGroupRequestItemName).isNotEmpty() }
        assertEquals(listOf("Carl"), names(list, R.id.tvGroupRequestItemName))

        list.getChildAt(0).findViewById<android.view.View>(R.id.btnGroupRequestAccept).performClick()
        // Accepting the requester's row changes that request's server status to accepted.
        waitFor { status(group, carl) == "accepted" }
    }
}
