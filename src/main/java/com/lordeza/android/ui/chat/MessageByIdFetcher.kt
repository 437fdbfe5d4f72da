/*
 * Turns a new-message event into a fetch of that message by id from messagesService, passing true,
 * with errors routed through ErrorHandlingTransformer and the presenter's errorHandler.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ErrorHandlingTransformer
import app.model.Message
import com.lordeza.android.service.fcm.events.MessageNewEvent
import rx.Observable
import rx.functions.Func1

internal class MessageByIdFetcher(private val presenter: ChatPresenter) : Func1<MessageNewEvent, Observable<Message>> {

    override fun call(event: MessageNewEvent): Observable<Message> {
        return this.presenter.messagesService.getMessage(event.messageId, true).compose(ErrorHandlingTransformer(this.presenter.errorHandler))
    }
}
