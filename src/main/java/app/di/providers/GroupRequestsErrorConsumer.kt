/*
 * Rx error callback that logs a failed group load for a new group request, including the group id
 * from that event.
 */
package app.di.providers

import com.lordeza.android.service.fcm.events.GroupRequestNewEvent
import rx.functions.Action1

internal class GroupRequestsErrorConsumer(
        private val handler: NotificationEventHandler,
        private val event: GroupRequestNewEvent
) : Action1<Throwable> {

    override fun call(e: Throwable) {
        handler.log.error(handler.TAG, "Fail to fetch request info for group request ${event.groupId}", e)
    }
}
