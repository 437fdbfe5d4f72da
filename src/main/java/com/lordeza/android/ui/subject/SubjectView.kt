/*
 * Screen contract for creating a subject, covering field errors, subject and title display, save
 * state, progress, and close and refresh dialog events. SubjectErrorConsumer uses its empty-state,
 * permission-error and error calls.
 */
package com.lordeza.android.ui.subject

import app.model.Group
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import java.util.ArrayList

interface SubjectView {
    /**
     * Each error is a string resource, or null to clear it.
     */
    fun showGroupsError(error: Int?)

    fun showTitleError(error: Int?)

    fun close()

    fun showEmptyState()

    fun showPermissionError()

    fun showError(throwable: Throwable)

    val closeEvents: Observable<ProcessDialogArgs>

    val refreshEvents: Observable<ProcessDialogArgs>

    fun showTitle(title: String)

    fun showSubjects(subjects: ArrayList<Group>)

    fun setSaveEnabled(saveEnabled: Boolean)

    fun showProgress()
}
