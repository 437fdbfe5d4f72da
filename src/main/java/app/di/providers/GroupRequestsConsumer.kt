/*
 * Rx success callback for a group load that shows a group-request notification; its text comes
 * from the triggering event's group id, group name and user name, not from the emitted groups.
 */
package app.di.providers

import app.model.Group
import com.lordeza.android.service.fcm.events.GroupRequestNewEvent
import rx.functions.Action1

internal class GroupRequestsConsumer(
    private val handler: NotificationEventHandler,
    private val event: GroupRequestNewEvent)
: Action1<List<Group>> {
    override fun call(t: List<Group>) {
        handleGroupRequests(t)
    }

    private fun handleGroupRequests(list: List<Group>) {
        handler.uiNotificationManager.showNotification(
                event.groupId, event.groupName, event.userName)
    }
}
