/*
 * Rx error callback that logs a failed friend lookup under the handler's tag, naming the friend id
 * from the triggering event.
 */
package app.di.providers

import com.lordeza.android.service.fcm.events.FriendNewEvent
import rx.functions.Action1

internal class FriendErrorConsumer(
        private val handler: NotificationEventHandler,
        private val event: FriendNewEvent
) : Action1<Throwable> {

    override fun call(e: Throwable) {
            handler.log.error(handler.TAG, "Fail to fetch friend info for friend ${event.friendId}", e)
    }
}
