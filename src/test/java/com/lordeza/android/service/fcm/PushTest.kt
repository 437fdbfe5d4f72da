package com.lordeza.android.service.fcm

import android.app.NotificationManager
import android.content.Context
import app.di.config.Logger
import app.di.providers.EventListenerProvider
import app.di.providers.MessageNotifier
import app.di.providers.MessageNotifierInjector
import app.di.providers.NotificationCountsStore
import app.di.providers.NotificationEventHandler
import app.di.providers.NotificationEventHandlerInjector
import app.di.providers.NotificationListenerFactory
import app.di.providers.NotificationModule
import app.friends.FriendRepository
import app.model.Friend
import com.google.firebase.messaging.RemoteMessage
import com.lordeza.android.service.fcm.events.FriendNewEvent
import com.lordeza.android.ui.friend.FriendsViewInfo
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import rx.Observable
import java.lang.reflect.Proxy

@RunWith(RobolectricTestRunner::class)
class PushTest {

    private val context: Context = RuntimeEnvironment.getApplication()

    private val logger = object : Logger {
        override fun warn(tag: String, message: String, throwable: Throwable?) {}
        override fun error(tag: String, message: String, throwable: Throwable?) {}
        override fun debug(tag: String, message: String, throwable: Throwable?) {}
        override fun info(tag: String, message: String, throwable: Throwable?) {}
    }

    private val bus = EventBus.builder().build()

    private val posted = mutableListOf<Any>()

    private val friendsScreen = object : FriendsViewInfo {
        override var isLoading = false
    }

    private val friends = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(FriendRepository::class.java)) { _, method, args ->
        if (method.name == "getFriendInfo") Observable.just(Friend(args[0] as String, "Ada", "Lovelace", null, null, null))
        else throw UnsupportedOperationException(method.name)
    } as FriendRepository

    /** The handler chain as the push component joins it: versioned, typed, then the event handler. */
    private val service: MessageHandler by lazy {
        val module = NotificationModule(NotificationCountsStore())
        val notifier = MessageNotifier()
        MessageNotifierInjector.setContext(notifier, context)
        MessageNotifierInjector.setData(notifier, module.getData())
        MessageNotifierInjector.setNotificationManager(notifier, module.createNotificationManager(context))
        val events = NotificationEventHandler()
        NotificationEventHandlerInjector.setLog(events, logger)
        NotificationEventHandlerInjector.setNotificationManager(events, module.getHandler(notifier))
        NotificationEventHandlerInjector.setFriendsViewInfoProvider(events, friendsScreen)
        NotificationEventHandlerInjector.setFriendService(events, friends)
        NotificationEventHandlerInjector.setNotificationEventBus(events, bus)
        val typed = TypedMessageHandler()
        FcmNotificationMembersInjector.injectNotificationDispatcher(typed,
            EventListenerProvider.proxyProvideListener(NotificationListenerFactory(), events))
        FcmNotificationMembersInjector.injectNotificationLog(typed, logger)
        val versioned = VersionedMessageHandler()
        FcmHandlerMembersInjector.injectHandlerClient(versioned, MessageHandlerFactory().provideTypedHandler(typed))
        FcmHandlerMembersInjector.injectHandlerNetwork(versioned, logger)
        MessageHandlerFactory().provideVersionedHandler(versioned)
    }

    @Subscribe
    fun onEvent(event: FriendNewEvent) {
        posted += event
    }

    private fun push(version: String) = service.handleMessage(RemoteMessage.Builder("app@fcm")
        .addData("version", version).addData("type", "friend_new").addData("friend", "42").build())

    @Test
    fun aNewFriendGoesToTheOpenFriendsScreenAndOtherVersionsAreDropped() {
        bus.register(this)
        friendsScreen.isLoading = true

        push("2")
        assertEquals(emptyList<Any>(), posted)

        push("1")
        assertEquals(listOf(FriendNewEvent("42")), posted)
    }

    @Test
    fun aNewFriendWhileTheFriendsScreenIsClosedShowsANotificationThatOpensTheFriend() {
        push("1")

        val shown = shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("New friend", shadowOf(shown).contentTitle)
        assertEquals("Ada Lovelace", shadowOf(shown).contentText)
        val intent = shadowOf(shown.contentIntent).savedIntent
        assertEquals("village_open_friend", intent.action)
        assertEquals("42", intent.getStringExtra("friend"))
    }
}
