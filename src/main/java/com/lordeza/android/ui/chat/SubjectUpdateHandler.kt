/*
 * Pushes each loaded subject, null included, into the presenter's subject stream.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import rx.functions.Action1

class SubjectUpdateHandler(private val presenter: ChatPresenter) : Action1<Subject?> {
    override fun call(subject: Subject?) {
        presenter.subjectStream.onNext(subject)
    }
}
