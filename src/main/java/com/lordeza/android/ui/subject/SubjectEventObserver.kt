/*
 * Reacts to each SubjectUpdatedEvent by asking the presenter to reload subjects; the event's
 * fields are not read.
 */
package com.lordeza.android.ui.subject

import com.lordeza.android.service.fcm.events.SubjectUpdatedEvent
import rx.functions.Action1

internal class SubjectEventObserver(private val presenter: SubjectPresenter) : Action1<SubjectUpdatedEvent> {
    override fun call(event: SubjectUpdatedEvent) {
        presenter.updateSubjects()
    }
}
