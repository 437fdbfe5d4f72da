/*
 * For the emitted Subject, shows a notification through the presenter's manager and writes the
 * subject's id into viewInfoProvider's text.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import rx.functions.Action1

internal class MessageSentConsumer(private val presenter: ChatPresenter) : Action1<Subject> {

    override fun call(subject: Subject) {
        this.presenter.notificationManager.showSubjectNotification(subject)
        this.presenter.viewInfoProvider.text = subject.id
    }
}
