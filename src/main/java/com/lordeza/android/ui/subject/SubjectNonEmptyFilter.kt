package com.lordeza.android.ui.subject

import com.lordeza.android.service.fcm.events.SubjectUpdatedEvent
import rx.functions.Func1

/**
 * A subject update reloads the list only while no search is shown.
 */
internal class SubjectNonEmptyFilter(private val presenter: SubjectPresenter) : Func1<SubjectUpdatedEvent, Boolean> {
    override fun call(event: SubjectUpdatedEvent): Boolean {
        return event.subjectId.isNotEmpty() && presenter.searchText.isEmpty()
    }
}
