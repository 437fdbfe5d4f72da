/*
 * Rx error callback that logs a failed group lookup after a group-request change, including the
 * group id kept from the triggering event.
 */
package app.di.providers

import com.lordeza.android.service.fcm.events.GroupRequestChangedEvent
import rx.functions.Action1

internal class GroupRequestChangedErrorConsumer(
        private val handler: NotificationEventHandler,
        private val event: GroupRequestChangedEvent
) : Action1<Throwable> {

    override fun call(e: Throwable) {
        handler.log.error(handler.TAG, "Fail to fetch request info for group request changed ${event.groupId}", e)
    }
}
