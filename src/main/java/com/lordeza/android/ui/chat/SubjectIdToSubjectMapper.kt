/*
 * Maps a subject id to the subject service's observable for that subject, which may emit null.
 */
package com.lordeza.android.ui.chat

import app.model.Subject
import rx.Observable
import rx.functions.Func1

class SubjectIdToSubjectMapper(private val presenter: ChatPresenter) : Func1<String, Observable<Subject?>> {
    override fun call(subjectId: String): Observable<Subject?> = presenter.subjectService.getSubject(subjectId)
}
