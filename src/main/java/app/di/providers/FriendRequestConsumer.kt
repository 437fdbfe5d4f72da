/*
 * Rx success callback that shows a friend-request notification through the handler's notification
 * manager for each emitted request.
 */
package app.di.providers

import app.model.FriendRequest
import rx.functions.Action1

internal class FriendRequestConsumer(private val handler: NotificationEventHandler) :
        Action1<FriendRequest> {
    override fun call(friendRequest: FriendRequest) {
        handler.uiNotificationManager.showFriendRequestNotification(friendRequest)
    }
}
