/*
 * Maps the signed-in user to the observable that creates a message from the presenter's sent text,
 * subject id and attached image.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.User
import rx.Observable
import rx.functions.Func1

class MessageCreator(private val presenter: MessageWithAttachmentPresenter) : Func1<User, Observable<Message>> {
    override fun call(me: User) =
            presenter.mMessagesService.createMessage(presenter.sentText, presenter.subject.id, me, presenter.image)
}
