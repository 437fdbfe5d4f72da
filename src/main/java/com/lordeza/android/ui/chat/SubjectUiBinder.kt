/*
 * Shows a subject on the chat screen: its name as the status and its group titles joined by commas
 * as the title, e.g. "A, B". Any stored unsent text for the subject goes into the input.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import rx.functions.Action1

class SubjectUiBinder(private val presenter: ChatPresenter) : Action1<Subject> {
    override fun call(subject: Subject) {
        presenter.view.apply {
            showStatus(subject.name)
            showTitle(subject.groups.joinToString(", ", transform = SubjectTitleExtractor))
            setInputText(presenter.unsentMessagesStore.getMessage(subject.id))
        }
    }
}
