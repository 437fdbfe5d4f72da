/*
 * Fetches one page of a subject's messages through the fetcher's presenter, using the page number
 * this loader was built with and the presenter's page size.
 */
package com.lordeza.android.ui.chat

import app.model.Message
import app.model.Subject
import rx.Observable
import rx.functions.Func1

class MessagesPageLoader(
        private val owner: MessagePageFetcher,
        private val page: Int
) : Func1<Subject, Observable<List<Message>>> {
    override fun call(subject: Subject) =
            owner.presenter.messagesService.getMessages(subject.id, page, owner.presenter.initialPageSize)
}
