/*
 * Drives the friend-request screen. onCreate loads the request by id and routes the result to the
 * details consumers. Accept, block and reject each show progress, make one repository call and
 * hand the outcome to a matching success or error consumer. Those consumers reach back through the
 * public view and setFriendRequest. Subscriptions are kept so that onDestroy can cancel pending
 * work.
 */
package com.lordeza.android.ui.friend.request.view

import android.net.Uri
import android.os.Bundle
import com.lordeza.android.app.AppComponent
import com.lordeza.android.ui.common.BasePresenter
import app.friends.FriendRepository
import app.model.FriendRequest
import rx.Subscription
import javax.inject.Inject

class FriendRequestPresenter(
        componentsProvider: AppComponent,
        private val friendRequestId: String,
        val view: FriendRequestView
) : BasePresenter() {

    @Inject lateinit var friendService: FriendRepository

    private var friendRequest: FriendRequest? = null
    private var loadSubscription: Subscription? = null
    /**
     * Holds only the latest action; starting another action unsubscribes the previous one first,
     * so onDestroy reaches every action still running.
     */
    private var actionSubscription: Subscription? = null

    /**
     * Hands this presenter to the component's friendRequestView. friendService is lateinit, so it
     * must be set before onCreate reads it, or Kotlin throws.
     */
    init {
        componentsProvider.friendRequestView.onPresenterCreated(this)
    }

    internal fun setFriendRequest(friendRequest: FriendRequest) {
        this.friendRequest = friendRequest
    }

    override fun onDestroy() {
        super.onDestroy()

        // Cancelling both stops the consumers from calling the view after the screen is gone.
        loadSubscription?.unsubscribe()
        actionSubscription?.unsubscribe()
    }


    fun accept() {
        view.showProgress()
        actionSubscription?.unsubscribe()
        actionSubscription = friendService.acceptFriendRequest(friendRequestId)
                .subscribe(AcceptSuccessConsumer(this), AcceptErrorConsumer(this))
    }

    fun block() {
        view.showProgress()
        actionSubscription?.unsubscribe()
        actionSubscription = friendService.rejectFriendRequest(friendRequestId)
                .subscribe(BlockSuccessConsumer(this), BlockErrorConsumer(this))
    }

    fun reject() {
        view.showProgress()
        actionSubscription?.unsubscribe()
        actionSubscription = friendService.cancelFriendRequest(friendRequestId)
                .subscribe(RejectSuccessConsumer(this), RejectErrorConsumer(this))
    }

    fun onAvatarClicked() {
        // Until the details load, friendRequest is null, so the avatar screen opens with a null
        // Uri.
        if (friendRequest?.avatarUrl != null) {
            view.openAvatar(Uri.parse(this.friendRequest?.avatarUrl))
        } else {
            view.openAvatar(null)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)

        view.showLoading()
        loadSubscription = friendService.getFriendRequest(friendRequestId)
                .subscribe(DetailsLoadedConsumer(this), DetailsErrorConsumer(this))
    }
}
