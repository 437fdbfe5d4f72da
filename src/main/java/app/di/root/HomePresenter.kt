/*
 * Drives the home screen: onStart loads the user to bind avatar, subtitle and sign-out visibility,
 * and keeps the friend-request badge current by recounting on each friend-request event from the
 * EventBus. It also does one initial count when credentials exist. Menu choices route to view
 * navigation, with friends and profile gated on a loaded user, credentials and confirmation.
 * Sign-out calls logout and rebinds the returned user. onStop releases every subscription, which
 * also removes the bus listener.
 */
package app.di.root

import android.net.Uri
import app.auth2.AuthRepository
import app.di.messaging.UserRepository
import app.di.messaging.UserStorage
import app.friends.FriendRepository
import app.model.User
import com.lordeza.android.app.AppComponent
import com.lordeza.android.service.fcm.events.FriendRequestNewEvent
import com.lordeza.android.ui.common.BasePresenter
import rx.subjects.PublishSubject
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import rx.Observable
import rx.Subscription

class HomePresenter(componentsProvider: AppComponent, val view: HomeView) : BasePresenter() {

    @Inject
    lateinit var mAuthService: AuthRepository

    @Inject
    lateinit var mUserService: UserRepository

    @Inject
    lateinit var mFriendService: FriendRepository

    @Inject
    lateinit var analytics: UserStorage

    @Inject
    lateinit var notificationEventBus: EventBus

    /**
     * Runs before the property initializers below; those only set non-injected fields, so the
     * injected values survive.
     */
    init {
        componentsProvider.apiService.inject(this)
    }

    private var userSubscription: Subscription? = null
    private var notificationSubscription: Subscription? = null
    private var friendCountSubscription: Subscription? = null
    private var signOutSubscription: Subscription? = null
    private var currentUser: User? = null
    private var signingOut: Boolean = false

    override fun onStart() {
        super.onStart()
        userSubscription = mUserService.loadUser().subscribe(
            { user ->
                currentUser = user
                bindUserDetails(user)
                updateSignInVisibility(user)
            },
            { t -> view.showError(t) }
        )
        // switchMap drops any count still running when a new event arrives; an error ends this
        // stream, so no events are tracked until the next onStart.
        notificationSubscription = observeNotifications(notificationEventBus)
            .switchMap { mFriendService.countFriendRequests() }
            .subscribe(
                { count -> view.setFriendBadge(if (count > 0) count.toString() else null) },
                {
                    view.setFriendBadge(null)
                    view.showError(it)
                })
        // Events only trigger a recount after one arrives, so this seeds the badge once at start.
        if (mAuthService.hasCredentials()) {
            friendCountSubscription = mFriendService.countFriendRequests().subscribe(
                { count -> view.setFriendBadge(if (count > 0) count.toString() else null) },
                {
                    view.setFriendBadge(null)
                    view.showError(it)
                })
        } else {
            view.setFriendBadge(null)
        }
    }

    override fun onStop() {
        super.onStop()
        userSubscription?.unsubscribe()
        // Unsubscribing fires doOnUnsubscribe, which unregisters the listener from the bus.
        notificationSubscription?.unsubscribe()
        friendCountSubscription?.unsubscribe()
        signOutSubscription?.unsubscribe()
    }

    fun onMenuItemSelected(item: MenuItem2) {
        when (item) {
            MenuItem2.Groups   -> view.openGroups()
            MenuItem2.Friends  -> openFriendsScreen()
            MenuItem2.Profile  -> openProfileScreen()
            MenuItem2.Settings -> openSettingsScreen()
            MenuItem2.More     -> openMoreScreen()
            MenuItem2.SignIn   -> openSignIn()
            MenuItem2.SignOut  -> signOut()
        }
    }

    fun onProfileClick() {
        openProfileScreen()
    }

    fun signOut() {
        // Stays true until logout finishes, so a user emitted by loadUser in that window cannot
        // start a second signOut.
        signingOut = true
        signOutSubscription = mAuthService.logout().subscribe({
            signingOut = false
            bindUserDetails(it)
            updateSignInVisibility(it)
            mUserService.clearUser()
            view.resetUserView()
            view.showSignedInView()
        }, { t ->
            signingOut = false
            view.showError(t)
        })
        // Cleared at once, without waiting for logout to complete.
        view.setFriendBadge(null)
    }

    private fun openSignIn() {
        view.openSignInView()
    }

    private fun openFriendsScreen() {
        // Does nothing until loadUser has emitted. Otherwise it checks credentials first, so an
        // unconfirmed user without credentials is sent to sign-in.
        if (this.currentUser != null) {
            if (!mAuthService.hasCredentials()) {
                view.openSignInView(HomeView.Destination.OPEN_FRIENDS)
            } else if (currentUser?.isConfirmed != true) {
                view.openScreen(HomeView.Destination.OPEN_FRIENDS)
            } else {
                view.openFriends()
            }
        }
    }

    private fun openProfileScreen() {
        if (this.currentUser != null) {
            if (!mAuthService.hasCredentials()) {
                view.openSignInView(HomeView.Destination.OPEN_PROFILE)
            } else if (currentUser?.isConfirmed != true) {
                view.openScreen(HomeView.Destination.OPEN_PROFILE)
            } else {
                view.openProfile()
            }
        }
    }

    private fun openSettingsScreen() {
        view.openSettings()
    }

    private fun openMoreScreen() {
        view.openMore()
    }

    private fun bindUserDetails(user: User) {
        view.setAvatar(user.avatarUrl?.let { Uri.parse(it) })
        var subtitle: String? = null
        if (!user.isAnonymous) {
            // With firstName "Ann" and a null lastName this gives "Ann " with a trailing space.
            subtitle = "${user.firstName} ${user.lastName ?: ""}"
        }
        view.setUserSubtitle(subtitle)
        // Null names do not match below, since ?.isEmpty() == true is false for null.
        if (!signingOut) {
            // A signed-in user whose first and last name are both empty gets signed out
            if (!user.isAnonymous && user.firstName?.isEmpty() == true && user.lastName?.isEmpty() == true) {
                signOut()
            }
        }
    }

    private fun updateSignInVisibility(user: User) {
        view.setSignOutVisible(!user.isAnonymous)
    }

    private fun observeNotifications(eventBus: EventBus): Observable<FriendRequestNewEvent> {
        // A PublishSubject forwards only events posted while subscribed; nothing is replayed.
        val publisher = PublishSubject.create<FriendRequestNewEvent>()
        val listener = NotificationListener(publisher)
        // The listener is on the bus only while the stream is subscribed
        return publisher
            .doOnSubscribe { eventBus.register(listener) }
            .doOnUnsubscribe { eventBus.unregister(listener) }
    }

    class NotificationListener(private val publisher: PublishSubject<FriendRequestNewEvent>) {
        @Subscribe
        fun onNewMessageEvent(event: FriendRequestNewEvent) {
            publisher.onNext(event)
        }
    }
}
