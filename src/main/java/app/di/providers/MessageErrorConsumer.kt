/*
 * Rx error callback that logs a failed subject or message fetch, including the message id from the
 * triggering event.
 */
package app.di.providers

import com.lordeza.android.service.fcm.events.MessageNewEvent
import rx.functions.Action1

internal class MessageErrorConsumer(
        private val handler: NotificationEventHandler,
        private val event: MessageNewEvent
) : Action1<Throwable> {
    override fun call(e: Throwable) {
        handler.log.error(handler.TAG, "Fail to fetch message info for message ${event.messageId}", e)
    }
}
