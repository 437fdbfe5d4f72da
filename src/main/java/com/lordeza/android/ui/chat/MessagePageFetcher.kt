/*
 * Turns a page number into an observable of that page's messages: it takes the presenter's current
 * subject once, loads the page through MessagesPageLoader, and routes errors through the
 * presenter's error handler. Because of take(1), later subject emissions do not load the page
 * again.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ErrorHandlingTransformer
import app.model.Message
import rx.Observable
import rx.functions.Func1

class MessagePageFetcher(internal val presenter: ChatPresenter) : Func1<Int, Observable<Collection<Message>>> {
    override fun call(page: Int): Observable<Collection<Message>> = presenter.subjectStream
            .take(1)
            .flatMap(MessagesPageLoader(this, page))
            .compose(ErrorHandlingTransformer(presenter.errorHandler))
}
