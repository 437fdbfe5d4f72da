/*
 * Takes the untyped result of the all-subjects request, casts it to a subject list and passes it
 * to the presenter to show.
 */
package com.lordeza.android.ui.subject

import app.model.Subject
import rx.functions.Action1

internal class SubjectsConsumer(private val presenter: SubjectPresenter) : Action1<Any> {

    override fun call(list: Any) {
        onSubjectsLoaded(list as List<Subject>)
    }

    private fun onSubjectsLoaded(subjects: List<@JvmSuppressWildcards Subject>) {
        presenter.showSubjects(subjects)
    }
}
