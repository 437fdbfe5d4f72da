/*
 * Rx success callback that shows a friend notification through the handler's notification manager
 * for each emitted friend.
 */
package app.di.providers

import app.model.Friend
import rx.functions.Action1

internal class FriendConsumer(
        private val handler: NotificationEventHandler
) : Action1<Friend> {
    override fun call(friend: Friend) {
        handler.uiNotificationManager.showFriendNotification(friend)
    }
}
