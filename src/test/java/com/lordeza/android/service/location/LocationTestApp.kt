/*
 * Provides the Application that Robolectric tests select with @Config and implements the injector
 * properties of ComponentsProvider. Each injector property is a getter that builds a new Dagger
 * component on every read. Every one is wired with a context holder and a remote-config holder,
 * and some also get auth, event-bus and screen-state modules. The friends-screen state and the
 * notification bus are plain fields shared by every build, so tests can change the screen state
 * and subscribe to what the push service posts. A shadow of GoogleApiAvailability lets tests set
 * whether Play services count as present.
 */
package com.lordeza.android.service.location

import android.app.Application
import android.content.Context
import app.auth2.AuthModule
import app.credentials.SharedPrefsCredentialsStore
import app.di.config.AndroidLogger
import app.di.session.ConfigHolder
import app.di.session.RemoteConfig
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.lordeza.android.app.ComponentsProvider
import com.lordeza.android.app.ContextHolder
import com.lordeza.android.app.CredentialComponent
import com.lordeza.android.service.fcm.EventBusHolder
import com.lordeza.android.service.fcm.FcmServiceComponent
import com.lordeza.android.service.fcm.FcmServiceComponent2
import app.di.providers.NotificationCountsStore
import app.di.providers.NotificationModule
import com.lordeza.android.ui.chat.TextHolderImpl
import com.lordeza.android.ui.chat.TextHolderWrapper
import com.lordeza.android.ui.friend.FriendsViewInfoHolder
import com.lordeza.android.ui.friend.FriendsViewInfoImpl
import com.lordeza.android.ui.group.UIGroupViewInfoHolder
import com.lordeza.android.ui.group.UIGroupViewInfoImpl
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderHolder
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProviderImpl
import org.greenrobot.eventbus.EventBus
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import rx.subjects.PublishSubject

/** An Application that builds the location and push injectors as the app's Application does. */
class LocationTestApp : Application(), ComponentsProvider, CredentialComponent {

    /**
     * Lazy, so every read returns the same credentials store, built on first use.
     */
    override val credentialService by lazy { SharedPrefsCredentialsStore(this) }

    /**
     * A getter, not a stored value: each read builds a fresh component with its own AuthModule
     * subject and RemoteConfig.
     */
    override val locationManager: WorkerInjector
        get() = DaggerLocationComponent.builder()
            .setWorkerModule(AuthModule(PublishSubject.create()))
            .setPrefsModule(ConfigHolder(RemoteConfig(AndroidLogger())))
            .setAppComponent(ContextHolder(this))
            .build()

    /**
     * This builder creates a new EventBus on each read, separate from notificationBus. Tests reach
     * it through the service's eventBus.
     */
    override val locationService: ServiceInjector
        get() = LocationReceiveServiceComponent.builder()
            .setReceiverModule(EventBusProvider(EventBus.builder().build()))
            .setPrefsModule(ConfigHolder(RemoteConfig(AndroidLogger())))
            .setAppComponent(ContextHolder(this))
            .build()

    /**
     * Named by its full package because the fcm package has its own WorkerInjector type.
     */
    override val tokenUpdater: com.lordeza.android.service.fcm.WorkerInjector
        get() = FcmServiceComponent.newBuilder()
            .appModule(ContextHolder(this))
            .networkModule(ConfigHolder(RemoteConfig(AndroidLogger())))
            .build()

    /**
     * A single instance that each fcmMessaging component gets through FriendsViewInfoHolder.
     * PushTest sets its isLoading flag.
     */
    val friendsScreen = FriendsViewInfoImpl()

    /**
     * Passed in through EventBusHolder, so a test that registers here receives what the push
     * service posts.
     */
    val notificationBus: EventBus = EventBus.builder().build()

    /**
     * Rebuilt on every read, but friendsScreen and notificationBus are the same objects each time,
     * so state a test sets before a push still holds.
     */
    override val fcmMessaging: com.lordeza.android.service.fcm.ServiceInjector
        get() = FcmServiceComponent2.builder()
            .contextHolder(ContextHolder(this))
            .configHolder(ConfigHolder(RemoteConfig(AndroidLogger())))
            .authModule(AuthModule(PublishSubject.create()))
            .intentNotificationModule(NotificationModule(NotificationCountsStore()))
            .thisChatModule(TextHolderWrapper(TextHolderImpl()))
            .groupContextHolder(FriendsViewInfoHolder(friendsScreen))
            .ownerViewProvider(GroupViewInfoProviderHolder(GroupViewInfoProviderImpl()))
            .iTouchEventBusHolder(UIGroupViewInfoHolder(UIGroupViewInfoImpl()))
            .eventBusHolder(EventBusHolder(notificationBus))
            .build()
}

/** Play services count as present (unless a test sets another answer and puts it back). */
@Implements(GoogleApiAvailability::class)
class ShadowGoogleApiAvailability {
    /**
     * Returns the current answer whatever context is passed.
     */
    @Implementation
    fun isGooglePlayServicesAvailable(context: Context): Int = answer

    companion object {
        /**
         * Lives in the companion object and so outlasts any one test. A test that changes it must
         * set SUCCESS back itself.
         */
        var answer = ConnectionResult.SUCCESS
    }
}
