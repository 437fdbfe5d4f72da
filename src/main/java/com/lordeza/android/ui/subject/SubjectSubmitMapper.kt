/*
 * Maps a Boolean to the presenter's createSubject call with its stored title, name and groups; the
 * emitted value does not change what is submitted.
 */
package com.lordeza.android.ui.subject

import rx.Observable
import rx.functions.Func1

internal class SubjectSubmitMapper(private val presenter: SubjectCreatePresenter) : Func1<Boolean, Observable<*>> {

    override fun call(isValid: Boolean): Observable<*> {
        return submitSubject(isValid)
    }

    private fun submitSubject(isValid: Boolean): Observable<*> {
        return presenter.subjectService.createSubject(presenter.title, presenter.name, presenter.groups)
    }


}
