/*
 * Last step of submit's chain, which ignores the validation flag it receives. It reads the
 * presenter's fields at call time, so it sends the text stored by the latest trim.
 */
package com.lordeza.android.ui.chat.complaint

import app.auth.AuthResult
import rx.Observable
import rx.functions.Func1

internal class CreateComplaintFunction(private val presenter: ComplaintPresenter) : Func1<Boolean, Observable<AuthResult>> {
    override fun call(t: Boolean): Observable<AuthResult> {
        return createComplaint(t)
    }

    fun createComplaint(valid: Boolean): Observable<AuthResult> {
        return presenter.complaintService.submitComplaint(
                presenter.userToComplaint, presenter.subjectId,
                presenter.messageId, presenter.complaintText
        )
    }
}
