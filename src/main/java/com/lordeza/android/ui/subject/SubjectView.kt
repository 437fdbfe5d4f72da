package com.lordeza.android.ui.subject

import app.model.Group
import com.lordeza.android.ui.common.ProcessDialogArgs
import rx.Observable
import java.util.ArrayList

interface SubjectView {
    /**
     * Counts may be null, so an implementation must handle a missing value.
     */
    fun showGroupCount(count: Int?)

    fun showSeenCount(count: Int?)

    fun close()

    fun showEmptyState()

    fun showPermissionError()

    fun showError(throwable: Throwable)

    val closeEvents: Observable<ProcessDialogArgs>

    val refreshEvents: Observable<ProcessDialogArgs>

    fun showTitle(title: String)

    fun showSubjects(subjects: ArrayList<Group>)

    fun setLoading(isLoading: Boolean)

    fun hideProgress()
}
