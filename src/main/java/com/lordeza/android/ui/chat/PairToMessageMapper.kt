/*
 * Creates a message for a subject and user pair from the presenter's pending text, returning the
 * service's observable. No image is passed here.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.Subject
import app.model.User
import rx.Observable
import rx.functions.Func1

class PairToMessageMapper(private val presenter: ChatPresenter) : Func1<Pair<Subject, User>, Observable<Message>> {
    override fun call(pair: Pair<Subject, User>): Observable<Message> {
        val (subject, user) = pair
        return presenter.messagesService.createMessage(presenter.pendingText, subject.id, user)
    }
}
