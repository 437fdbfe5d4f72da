/*
 * Requests a subject's messages from messagesService by its id, passing 0 and the presenter's
 * initialPageSize.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.Subject
import rx.Observable
import rx.functions.Func1

internal class RecentMessagesFetcher(private val presenter: ChatPresenter) : Func1<Subject, Observable<List<Message>>> {

    override fun call(subject: Subject): Observable<List<Message>> {
        return this.presenter.messagesService.getMessages(subject.id, 0, this.presenter.initialPageSize)
    }
}
