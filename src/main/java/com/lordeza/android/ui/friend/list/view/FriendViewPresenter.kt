/*
 * Loads one friend by id when created, keeps the loaded Friend, and handles avatar taps and
 * stop-friendship requests for a FriendView. Results come back through small Action1 consumers
 * that write friendDetail and drive the view. Both subscriptions are kept so onDestroy can end
 * them. stopFriendship and onAvatarClicked depend on the friend already being loaded.
 */
package com.lordeza.android.ui.friend.list.view

import android.net.Uri
import android.os.Bundle
import app.friends.FriendRepository
import app.model.Friend
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import rx.Subscription
import javax.inject.Inject

class FriendViewPresenter(componentsProvider: AppComponent, private val friendId: String, val view: FriendView) : BasePresenter() {

    companion object {
        fun setFriendDetail(presenter: FriendViewPresenter, friend: Friend) {
            presenter.friendDetail = friend
        }
    }

    /**
     * The detail subscription is assigned in onCreate, and the stop subscription each time
     * stopFriendship runs.
     */
    private var detailSubscription: Subscription? = null
    private var stopSubscription: Subscription? = null

    /**
     * Stays null until FriendDetailConsumer stores the loaded friend through setFriendDetail.
     */
    private var friendDetail: Friend? = null

    /**
     * Filled during construction. Reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var friendService: FriendRepository

    init {
        // Runs in the constructor, so friendService is ready before onCreate subscribes.
        componentsProvider.friendListView.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // In FriendViewActivity this shows the loading view while the request runs.
        view.showContent()
        // A success goes to FriendDetailConsumer. An error goes to FriendLoadErrorConsumer, which
        // closes the screen on not-found.
        detailSubscription = friendService.getFriendInfo(friendId)
                .subscribe(FriendDetailConsumer(this), FriendLoadErrorConsumer(this))
    }

    override fun onDestroy() {
        super.onDestroy()

        // Both requests are disposed on destroy, so no result reaches the view after that.
        detailSubscription?.unsubscribe()
        stopSubscription?.unsubscribe()
    }

    fun stopFriendship() {
        // Taps before the friend has loaded do nothing.
        if (friendDetail == null) {
            return
        }
        // The progress dialog stays up until one of the stop consumers hides it.
        view.showProgress()

        // Success closes the screen. Failure hides the progress and shows the error, leaving the
        // screen open.
        stopSubscription = friendService.removeFriend(friendDetail!!.id)
                .subscribe(StopFriendshipSuccessConsumer(this), StopFriendshipErrorConsumer(this))
    }

    fun onAvatarClicked() {
        // The avatar view opens even without a loaded friend or URL, and in that case it receives
        // null.
        val url = friendDetail?.avatarUrl

        if (url != null) {
            view.openAvatarView(Uri.parse(url))
        } else {
            view.openAvatarView(null)
        }
    }

}
