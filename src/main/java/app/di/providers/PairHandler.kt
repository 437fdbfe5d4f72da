/*
 * Rx success callback that shows a message notification from a zipped pair, taking the subject
 * first and the message second.
 */
package app.di.providers

import app.model.Message
import app.model.Subject
import rx.functions.Action1

internal class PairHandler(
        private val handler: NotificationEventHandler
) : Action1<Pair<Subject, Message>> {

    override fun call(data: Pair<Subject, Message>) {
        handler.uiNotificationManager.showMessageNotification(data.first, data.second)
    }
}
