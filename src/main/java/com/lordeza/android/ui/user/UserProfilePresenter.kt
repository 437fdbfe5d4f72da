/*
 * Presenter for a user profile: onCreate loads the user by userId, and the loaded user is kept in
 * user through storeUser and drawn by applyUser. Each friend action reads that stored user and
 * does nothing while it is null. Otherwise it shows progress, calls FriendRepository, flatMaps
 * into a follow-up observable and keeps the subscription in friendSubscription. onStop
 * unsubscribes both the load and the friend subscriptions.
 */
package com.lordeza.android.ui.user

import android.net.Uri
import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import app.model.User
import app.model.UserFriendRequest
import app.friends.FriendRepository
import app.di.messaging.UserRepository
import javax.inject.Inject
import rx.Subscription

class UserProfilePresenter(componentsProvider: AppComponent,
                           val userId: String,
                           private val source: String?,
                           private val referrer: String?,
                           val view: UserProfileView)
    : BasePresenter() {

    /**
     * lateinit: reading it before injection throws, so the init block must inject first.
     */
    @Inject
    lateinit var userService: UserRepository

    @Inject
    lateinit var friendService: FriendRepository

    /**
     * Null until storeUser runs; every action method below checks it and does nothing while it is
     * null.
     */
    private var user: User? = null

    private var userSubscription: Subscription? = null
    /**
     * Holds only the latest friend action's subscription; a new action overwrites it.
     */
    private var friendSubscription: Subscription? = null

    init {
        // Runs during construction, so both injected repositories are set before onCreate or any
        // action uses them.
        componentsProvider.userView.inject(this)
    }

    fun storeUser(user: User) {
        this.user = user
    }

    /**
     * Pushes the user's name, email, avatar and friendship state to the view; also called by the
     * success handlers after every reload.
     */
    fun applyUser(user: User) {
        view.setFirstName(user.firstName)
        view.setLastName(user.lastName)
        view.setEmail(user.email)
        // A null avatarUrl yields a null Uri; otherwise the string is parsed as given.
        view.setAvatar(user.avatarUrl?.run {
            Uri.parse(this)
        })

        // show actions according to friendship request
        user.friendRequest?.run {
            // Maps each known status to one set of view actions, for example PENDING gives the
            // answer actions; any other status shows nothing, and a missing friendRequest shows
            // the start-friendship actions.
            when (status) {
                UserFriendRequest.FriendRequestStatus.SENT -> view.showSentFriendshipRequest()
                UserFriendRequest.FriendRequestStatus.PENDING -> view.showAnswerFriendshipActions()
                UserFriendRequest.FriendRequestStatus.BLOCKED_BY_USER -> view.showYouBlockedByUser()
                UserFriendRequest.FriendRequestStatus.FRIEND -> view.showStopFriendshipActions()
                UserFriendRequest.FriendRequestStatus.BLOCKED_BY_YOU -> view.showBlockedByYou()
                else -> {}
            }
        } ?: view.showStartFriendshipActions()
    }

    /**
     * Unsubscribing stops callbacks from reaching the view after stop; the fields are not cleared.
     */
    override fun onStop() {
        super.onStop()
        userSubscription?.unsubscribe()
        friendSubscription?.unsubscribe()
    }

    /**
     * showLoading runs before the subscription, so the indicator is up before any result can
     * arrive.
     */
    override fun onCreate(state: Bundle?) {
        super.onCreate(state)
        view.showLoading()
        userSubscription = userService.loadUser(userId)
                .subscribe(
                        UserLoadContentConsumer(this),
                        UserLoadContentErrorConsumer(this))
    }

    /**
     * Needs both a stored user and a request id; inside the inner run, this is the request id, so
     * the presenter is passed as this@UserProfilePresenter.
     */
    fun acceptFriendRequest() {
        user?.run {
            friendRequest?.requestId?.run {
                view.showProgress()
                friendSubscription = friendService.acceptFriendRequest(this)
                        .flatMap(UserFetchMapper2(this@UserProfilePresenter))
                        .subscribe(
                                ProfileLoadSuccessConsumer(this@UserProfilePresenter),
                                ProfileLoadErrorConsumer(this@UserProfilePresenter))
            }
        }
    }

    /**
     * Sends the request id to rejectFriendRequest and then handles the follow-up observable, as in
     * the accept flow.
     */
    fun cancelFriendRequest() {
        user?.run {
            friendRequest?.requestId?.run {
                view.showProgress()
                friendSubscription = friendService.rejectFriendRequest(this)
                        .flatMap(UserRefetchMapper(this@UserProfilePresenter))
                        .subscribe(
                                ProfileRefreshSuccessConsumer(this@UserProfilePresenter),
                                ProfileRefreshErrorConsumer(this@UserProfilePresenter))
            }
        }
    }

    /**
     * Passes the stored user with the screen's source and referrer to the view's openComplaint.
     */
    fun openChat() {
        user?.run {
            view.openComplaint(this, source, referrer)
        }
    }

    /**
     * Calls cancelFriendRequest on the request id; there is no call when the user has no request.
     */
    fun blockUser() {
        user?.run {
            friendRequest?.requestId?.run {
                view.showProgress()
                friendSubscription = friendService.cancelFriendRequest(this)
                        .flatMap(UserReloadMapper(this@UserProfilePresenter))
                        .subscribe(
                                ProfileReloadSuccessConsumer(this@UserProfilePresenter),
                                ProfileReloadErrorConsumer(this@UserProfilePresenter))
            }
        }
    }

    /**
     * Keyed by the user's id rather than a request id; UserLoadSuccessHandler then stores and
     * applies the emitted user.
     */
    fun sendFriendRequest() {
        user?.run {
            id?.run {
                view.showProgress()
                friendSubscription = friendService.requestFriend(this)
                        .flatMap(UserRetryMapper(this@UserProfilePresenter))
                        .subscribe(
                                UserLoadSuccessHandler(this@UserProfilePresenter),
                                UserLoadErrorHandler(this@UserProfilePresenter))
            }
        }
    }

    /**
     * removeFriend takes the stored user's id, while UserFetchMapper reloads by the constructor's
     * userId; the refreshed user then replaces the stored one.
     */
    fun declineFriendRequest() {
        user?.run {
            id?.run {
                view.showProgress()
                friendSubscription = friendService.removeFriend(this)
                        .flatMap(UserFetchMapper(this@UserProfilePresenter))
                        .subscribe(
                                UserRefreshSuccessHandler(this@UserProfilePresenter),
                                UserRefreshErrorHandler(this@UserProfilePresenter))
            }
        }
    }

    /**
     * A stored avatar URL is parsed and opened; with no user or no URL, the view is asked to open
     * a null Uri.
     */
    fun openAvatar() {
        user?.avatarUrl?.run {
            view.openUserAvatar(Uri.parse(user?.avatarUrl))
        } ?: view.openUserAvatar(null)

    }
}
