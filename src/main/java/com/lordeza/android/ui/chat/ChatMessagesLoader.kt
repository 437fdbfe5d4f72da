/*
 * Ignores its Long input, takes only the first Subject from the presenter's stream, loads that
 * subject's recent messages and routes errors through ErrorHandlingTransformer.
 */
package com.lordeza.android.ui.chat

import com.lordeza.android.ui.common.ErrorHandlingTransformer
import app.model.Message
import rx.Observable
import rx.functions.Func1

internal class ChatMessagesLoader(private val presenter: ChatPresenter) : Func1<Long, Observable<Collection<Message>>> {

    override fun call(id: Long): Observable<Collection<Message>> {
        return this.presenter.subjectStream.take(1).flatMap(RecentMessagesFetcher(this.presenter)).compose(ErrorHandlingTransformer(this.presenter.errorHandler))
    }
}
