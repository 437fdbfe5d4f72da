/*
 * Routes incoming push events either to the in-app event bus or to system notifications, depending
 * on which screen the injected view-info providers report as showing. onEvent dispatches by event
 * type, and each handler fetches data through the injected repositories and services. The results
 * go to small Rx callback classes, which call back into this handler's notification manager,
 * logger and tag. Every injected field must be set before onEvent runs.
 */
package app.di.providers

import app.friends.FriendRepository
import app.di.location.GroupService
import app.di.config.Logger
import app.di.session2.MessageRepository
import app.di.account.SubjectRepository
import com.lordeza.android.service.fcm.events.FriendNewEvent
import com.lordeza.android.service.fcm.events.FriendRequestNewEvent
import com.lordeza.android.service.fcm.events.GroupRequestChangedEvent
import com.lordeza.android.service.fcm.events.GroupRequestNewEvent
import com.lordeza.android.service.fcm.events.MessageNewEvent
import com.lordeza.android.service.fcm.events.SubjectUpdatedEvent
import com.lordeza.android.ui.chat.TextHolder
import com.lordeza.android.ui.friend.FriendsViewInfo
import com.lordeza.android.ui.group.UIGroupViewInfo
import com.lordeza.android.ui.group.user.owner.GroupViewInfoProvider
import org.greenrobot.eventbus.EventBus
import rx.Observable
import javax.inject.Inject

class NotificationEventHandler : EventListener {

    @Inject
    lateinit var uiNotificationManager: NotificationManager2
    @Inject
    lateinit var uiChatViewInfoProvider: TextHolder
    @Inject
    lateinit var uiFriendsViewInfoProvider: FriendsViewInfo
    @Inject
    lateinit var uiGroupOwnerViewInfoProvider: GroupViewInfoProvider
    @Inject
    lateinit var uiGroupsViewInfoProvider: UIGroupViewInfo
    @Inject
    lateinit var mSubjectsService: SubjectRepository
    @Inject
    lateinit var mMessagesService: MessageRepository
    @Inject
    lateinit var mFriendService: FriendRepository
    @Inject
    lateinit var mGroupsService: GroupService
    @Inject
    lateinit var notificationEventBus: EventBus
    @Inject
    lateinit var log: Logger

    /**
     * Log tag used here and by each error callback class, which read it through their handler
     * reference.
     */
    internal val TAG = NotificationEventHandler::class.java.simpleName

    override fun onEvent(event: Any) {
        when (event) {
            is SubjectUpdatedEvent -> {
                forwardEvent(event)
            }
            is MessageNewEvent -> {
                handleMessageEvent(event)
            }
            is FriendNewEvent -> {
                handleFriendEvent(event)
            }
            is FriendRequestNewEvent -> {
                handleFriendRequestEvent(event)
            }
            is GroupRequestNewEvent -> {
                handleGroupRequestsEvent(event)
            }
            is GroupRequestChangedEvent -> {
                handleGroupEvent(event)
            }
            else -> log.warn(TAG, "Received unknown event ${event.javaClass}. Skipped.")
        }
    }

    private fun forwardEvent(event: SubjectUpdatedEvent) {
        notificationEventBus.post(event)
    }

    /**
     * When the chat with this subject is open, the event goes to the bus instead of a
     * notification. Otherwise subject and message are fetched together and zipped into pairs; a
     * pair passes only if its subject is followed, and errors from either fetch go to
     * MessageErrorConsumer.
     */
    private fun handleMessageEvent(event: MessageNewEvent) {
        if (isChatOpenWith(event.subjectId)) {
            notificationEventBus.post(event)
        } else {
            Observable.zip(
                    mSubjectsService.getSubject(event.subjectId),
                    mMessagesService.getMessage(event.messageId, false),
                    PairCombiner
            )
                    .filter(ActiveFilter)
                    .subscribe(PairHandler(this), MessageErrorConsumer(this, event))
        }
    }

    /**
     * Unlike the request and group handlers, this one posts the event to the bus only while the
     * friends screen counts as visible; otherwise it only shows a notification.
     */
    private fun handleFriendEvent(event: FriendNewEvent) {
        if (isFriendsScreenVisible()) {
            notificationEventBus.post(event)
        } else {
            mFriendService.getFriendInfo(event.friendId).subscribe(
                    FriendConsumer(this),
                    FriendErrorConsumer(this, event)
            )
        }
    }

    /**
     * The bus always gets the event first; the request is fetched for a notification only when the
     * friends screen does not count as visible.
     */
    private fun handleFriendRequestEvent(event: FriendRequestNewEvent) {
        notificationEventBus.post(event)
        if (!isFriendsScreenVisible()) {
            mFriendService.getFriendRequest(event.requestId)
                    .subscribe(
                            FriendRequestConsumer(this),
                            FriendRequestErrorConsumer(this, event)
                    )
        }
    }

    /**
     * Same pattern as friend requests: the event is always posted, and groups are loaded for a
     * notification only when the group-owner screen is not active.
     */
    private fun handleGroupRequestsEvent(event: GroupRequestNewEvent) {
        notificationEventBus.post(event)
        if (!isGroupOwnerScreenVisible()) {
            mGroupsService.loadGroups()
                    .subscribe(GroupRequestsConsumer(this, event), GroupRequestsErrorConsumer(this, event))
        }
    }

    /**
     * Always posts the event, then fetches the changed group and notifies only when the groups
     * screen is not visible.
     */
    private fun handleGroupEvent(event: GroupRequestChangedEvent) {
        notificationEventBus.post(event)
        if (!isGroupsScreenVisible()) {
            mGroupsService.getGroup(event.groupId)
                    .subscribe(GroupConsumer(this), GroupRequestChangedErrorConsumer(this, event))
        }
    }

    /**
     * The chat counts as open with a subject when the chat provider's text equals the subject's
     * id.
     */
    private fun isChatOpenWith(subjectId: String): Boolean {
        return uiChatViewInfoProvider.text == subjectId
    }

    /**
     * Uses the friends provider's isLoading flag as the visibility check.
     */
    private fun isFriendsScreenVisible(): Boolean {
        return uiFriendsViewInfoProvider.isLoading
    }

    private fun isGroupOwnerScreenVisible(): Boolean {
        return uiGroupOwnerViewInfoProvider.isActive()
    }

    private fun isGroupsScreenVisible(): Boolean {
        return uiGroupsViewInfoProvider.isVisible
    }

}
