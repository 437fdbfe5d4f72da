/*
 * Rx success callback that shows a group notification for each emitted group.
 */
package app.di.providers

import app.model.Group
import rx.functions.Action1

internal class GroupConsumer(
    private val handler: NotificationEventHandler
) : Action1<Group> {
    override fun call(group: Group) {
        handler.uiNotificationManager.showGroupNotification(group)
    }
}
