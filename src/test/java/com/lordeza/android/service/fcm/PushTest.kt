/*
 * Feeds hand-built FCM data messages into the messaging service that Robolectric creates, and
 * checks how a friend_new push is routed. The test app supplies the friends-screen state and the
 * notification event bus, and this test subscribes to that bus. While the friends screen is
 * loading, a version "1" push arrives on the bus as a FriendNewEvent, and a version "2" push posts
 * nothing. When the screen is closed, the friend is fetched from the mock server and a
 * notification is posted whose content intent opens that friend.
 */
package com.lordeza.android.service.fcm

import com.lordeza.android.World
import android.app.NotificationManager
import app.model.Point
import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.service.fcm.events.FriendNewEvent
import com.lordeza.android.service.location.LocationTestApp
import com.lordeza.android.service.location.PreferencesLocationKeeper
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = LocationTestApp::class)
class PushTest {

    private val server = World.onPort { MockWebServer().apply { start(World.PORT) } }

    private val app = RuntimeEnvironment.getApplication() as LocationTestApp

    /**
     * create() runs the service's onCreate before any message is delivered to it.
     */
    private val service = Robolectric.buildService(VillageFirebaseMessagingService::class.java).create().get()

    /**
     * Collects what the bus delivers to onEvent, in arrival order.
     */
    private val posted = mutableListOf<Any>()

    @After
    fun stop() = server.shutdown()

    @Subscribe
    fun onEvent(event: FriendNewEvent) {
        posted += event
    }

    /**
     * Builds a data-only message with a fixed sender, type friend_new and friend id 42. Only the
     * version differs between calls.
     */
    private fun push(version: String) = service.onMessageReceived(RemoteMessage.Builder("app@fcm")
        .addData("version", version).addData("type", "friend_new").addData("friend", "42").build())

    @Test
    fun aNewFriendGoesToTheOpenFriendsScreenAndOtherVersionsAreDropped() {
        app.notificationBus.register(this)
        // Marks the friends screen as loading, so the push is expected on the bus rather than as a
        // notification.
        app.friendsScreen.isLoading = true

        push("2")
        // A version "2" push reaches nothing, so the list stays empty.
        assertEquals(emptyList<Any>(), posted)

        push("1")
        assertEquals(listOf(FriendNewEvent("42")), posted)
    }

    @Test
    fun aNewFriendWhileTheFriendsScreenIsClosedShowsANotificationThatOpensTheFriend() {
        PreferencesLocationKeeper().apply { context = app }.saveLocation(Point(52.52, 13.405))
        // The friend's first and last name returned by the server become the notification text.
        server.enqueue(MockResponse().setBody("{\"pk\": \"42\", \"first_name\": \"Ada\", \"last_name\": \"Lovelace\"}"))

        push("1")

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        // The notification appears only after the friend request is answered, so the test polls
        // for it.
        World.waitFor { notifications.allNotifications.isNotEmpty() }
        assertEquals("/api/v1/friends/42/", server.takeRequest().requestUrl.encodedPath())
        val shown = notifications.allNotifications.single()
        assertEquals("New friend", shadowOf(shown).contentTitle)
        assertEquals("Ada Lovelace", shadowOf(shown).contentText)
        val intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals("village_open_friend", intent.action)
        assertEquals("42", intent.getStringExtra("friend"))
    }
}
