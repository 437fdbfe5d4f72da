/*
 * Rx error callback that logs a failed friend-request lookup under the handler's tag, including
 * the request id kept from the triggering event.
 */
package app.di.providers

import com.lordeza.android.service.fcm.events.FriendRequestNewEvent
import rx.functions.Action1

internal class FriendRequestErrorConsumer(
        private val handler: NotificationEventHandler,
        private val event: FriendRequestNewEvent
) : Action1<Throwable> {
    override fun call(e: Throwable) {
        handler.log.error(handler.TAG, "Fail to fetch friend request info for friend request ${event.requestId}", e)
    }
}
